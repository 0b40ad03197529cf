/*
 * Callback that receives the server's reply message for a share-statistics report.
 */
package com.solrano.share.stat;

/**
 * 分享统计发送结果，msg为服务器的提示
 */
public interface ShareStatListener {
	void onResult(String msg);
}
