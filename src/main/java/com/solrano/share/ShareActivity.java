/*
 * Share screen that reads a ShareInfo from its launch intent, picks a layout by its type, builds
 * one sharer per channel and wires each channel button to a listener class in this package. Those
 * listeners read the package-private shareInfo and sharer fields directly and call sendShareStat
 * after sharing, so onCreate must fill those fields before any click. Callbacks from the Weibo and
 * WeChat SDKs come in through onNewIntent and are reported as long toasts from onResponse, onReq
 * and onResp.
 */
package com.solrano.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solrano.common.util.DebugLog;
import com.solrano.share.bean.ShareInfo;
import com.solrano.share.qq.QqShare;
import com.solrano.share.qzone.QzoneShare;
import com.solrano.share.sina.SinaShare;
import com.solrano.share.stat.ShareStat;
import com.solrano.share.weixin.WeixinShare;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler.Response;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class ShareActivity extends BaseActivity implements Response,
		IWXAPIEventHandler {
	private View headView;

	/**
	 * 分享信息
	 */
	ShareInfo shareInfo = new ShareInfo();

	/**
	 * 新浪微博分享
	 */
	SinaShare sinaShare = null;
	
	/**
	 * 微信分享
	 */
	WeixinShare weixinShare = null;

	/**
	 * qq分享
	 */
	QqShare qqShare = null;

	/**
	 * qq空间分享
	 */
	QzoneShare qzoneShare = null;

	/**
	 * 发送分享统计
	 */
	final void sendShareStat(int statid) {
		// No stat is sent for type 1, or when the intent carried no ShareInfo. For example, a QQ
		// friend share on a type 2 info sends stat id 4 with that info's title and url.
		if (shareInfo != null && shareInfo.type != 1) {
			ShareStat shareStat = new ShareStat(this);
			shareStat.setContext(this.getApplicationContext()).setStatId(statid)
					.setTitle(shareInfo.title).setUrl(shareInfo.url)
					.setListener(new ShareProgressListener(this));
			shareStat.send();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化分享内容
		Intent intent = this.getIntent();
		if (intent != null) {
			// This replaces the default ShareInfo built at field initialisation. A missing extra
			// leaves shareInfo null, which selects the fallback layout below and blocks stats.
			shareInfo = (ShareInfo) intent
					.getSerializableExtra("share");
		}

		// Type 1 and type 2 each get their own layout; any other type, or a null info, falls back
		// to activity_share.
		if (shareInfo != null && shareInfo.type == 1) {
			this.setContentView(ShareLayoutRes.solrano_share_app_main);
		} else if (shareInfo != null && shareInfo.type == 2) {
			this.setContentView(ShareLayoutRes.activity_share_new);
		} else {
			this.setContentView(ShareLayoutRes.activity_share);
		}

		// 初始化新浪分享
		try {
			// All four sharers are built inside one try. If one constructor throws, the sharers
			// after it stay null. QQ and Qzone clicks check for null, while the other listeners
			// rely on the catch in their own onClick.
			sinaShare = new SinaShare(this);
			// The launch intent is handed to the Weibo handler only when the activity is being
			// recreated from saved state.
			if (savedInstanceState != null && sinaShare != null) {
				sinaShare.weiboShareApi.handleWeiboResponse(getIntent(), this);
			}

			// 初始化微信分享类
			this.weixinShare = new WeixinShare(this);
			
			// 初始化qq分享类
			this.qqShare = new QqShare(this);

			// 初始化qq空间分享类
			this.qzoneShare = new QzoneShare(this);

		} catch (Exception e) {
			DebugLog.log(e);
		}

		headView = (View) this
				.findViewById(ShareIdRes.solrano_share_head_view);
		// Only the head view and the solrano button are null-checked; the other buttons must exist
		// in every layout chosen above, or the lookup returns null and this throws.
		if (headView != null) {
			headView.setOnClickListener(new ShareHeadCloseListener(
					ShareActivity.this));
		}

		// 新浪点击事件
		findViewById(ShareIdRes.sina_weibo_but)
				.setOnClickListener(new SinaShareClickListener(ShareActivity.this));

		// 微信分享点击事件
		findViewById(ShareIdRes.weixin_friend_but)
				.setOnClickListener(new WeixinFriendClickListener(ShareActivity.this));

		// 朋友圈分享点击事件
		findViewById(ShareIdRes.weixin_friend_circle_but)
				.setOnClickListener(new WeixinCircleClickListener(ShareActivity.this));

		// qq聊天分享点击事件
		findViewById(ShareIdRes.qq_friend_but)
				.setOnClickListener(new QqFriendClickListener(ShareActivity.this));

		// qq空间分享点击事件
		findViewById(ShareIdRes.qzone_share_but)
				.setOnClickListener(new QzoneClickListener(ShareActivity.this));

		// 来乐分享点击事件
		View solranoShareFace = findViewById(ShareIdRes.solrano_but);
		if (solranoShareFace != null) {
			solranoShareFace.setOnClickListener(new SolranoShareClickListener(ShareActivity.this));
		}

		// 关闭点击事件
		findViewById(ShareIdRes.solrano_share_btn_cancel_id)
				.setOnClickListener(new CancelClickListener(ShareActivity.this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// ---新浪分享回调--处理
		if (sinaShare != null)
			sinaShare.weiboShareApi.handleWeiboResponse(intent,
					this);
		// ---新浪分享回调--处理结束
		
		// ---微信分享回调--处理
		setIntent(intent);
		// setIntent runs first so that later getIntent calls return this callback intent rather
		// than the launch intent.
		weixinShare.wxApi.handleIntent(intent, this);
		// ---微信分享回调--处理结束
	}

	// ---新浪分享回调--处理
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 each show a long toast; any other code shows nothing.
		switch (baseResp.errCode) {
		case 0:// 成功
			Toast.makeText(this, "ERR_OK",
					Toast.LENGTH_LONG).show();
			break;
		case 1:// 取消
			Toast.makeText(this, "ERR_CANCEL",
					Toast.LENGTH_LONG).show();
			break;
		case 2:// 失败
			Toast.makeText(
					this,
					"Error Message: "
							+ baseResp.errMsg, Toast.LENGTH_LONG).show();
			break;
		}
	}

	// ---新浪分享回调--处理结束
	
	// ---微信分享回调--处理
	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		// Only request types 3 and 4 raise a toast naming the command; other types are ignored.
		switch (req.getType()) {
		case 3:// COMMAND_GETMESSAGE_FROM_WX
			Toast.makeText(this, "COMMAND_GETMESSAGE_FROM_WX",
					Toast.LENGTH_LONG).show();
			break;
		case 4:// COMMAND_SHOWMESSAGE_FROM_WX
			Toast.makeText(this, "COMMAND_SHOWMESSAGE_FROM_WX",
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	// app发送消息给微信，处理返回消息的回调
	@Override
	public void onResp(BaseResp resp) {
		String result = null;
		// Any code other than OK, user cancel or auth denied is reported as ERR_NO, and the toast
		// shows the chosen label exactly as written.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "ERR_OK";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "ERR_USER_CANCEL";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "ERR_AUTH_DENIED";
			break;
		default:
			result = "ERR_NO";
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
	
	// ---微信分享回调--处理结束

}
