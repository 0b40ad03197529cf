/*
 * Callback delivering one update-check result, which may be null.
 */
package com.solrano.update.check;

import com.solrano.update.bean.SoftUpdateJsonBean;

/**
 * 检查更新的结果，无法取得时为null
 */
public interface UpdateCallback {
	void onResult(SoftUpdateJsonBean result);
}
