/*
 * Settings screen. Each row or button is wired to this activity's onClick. For most actions it
 * reports a fixed statistics code, then runs the action: clearing the cache, checking for updates,
 * opening a web page, opening the about or message settings screen, cycling the font size, or
 * showing an exit confirmation. initData hides the quit button for users who are not logged in and
 * shows the stored font size. onCreate runs initViews, initListeners and then initData, so the
 * views exist before listeners or data touch them.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrano.common.device.DeviceUtil;
import com.solrano.common.user.UserIdProvider;
import com.solrano.fleamarket.task.PhotoUploader;
import com.solrano.fleamarket.util.FontUtil;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.message.message.MessageSettingActNew;
import com.solrano.update.download.UpdateController;
import com.zenritro.statistics.storage.StatisticsManager;

/**
 * 设置界面
 *
 */
public class SetupAct extends BaseActivity implements View.OnClickListener {

	public static int FORM_FLAG = 0;
	/**
	 * 统计用户使用信息的类
	 */
	private StatisticsManager statAgent;
	/** 新消息提示View */
	private View newsTipsView;
	/** 字体大小设置View */
	private View fontSizeView;
	/** 清除缓存 */
	private Button cleanCacheButton;
	/** 版本升级 */
	private Button updateButton;
	/** 社区 */
	private Button swopPlatformButton;
	/** 关于我们 */
	private Button aboutUsButton;
	/** 字体大小设置提示 */
	private TextView fontSizeText;
	/** 进入WAP版 */
	private Button swopHomeButton;
	/** 安全退出*/
	private Button quitButton;
	/**
	 * 初始化版本更新类
	 */
	private UpdateController updater;
	// 首页url
	private String homeUrl = "http://wap.portal.example/";
	// 社区论坛
	private String forumUrl = "http://club.portal.example/bbs_listbymodel.aspx?forumid=10123&stat=6582";

	/**
	 * 修改显示字体大小
	 */
	private void changeFontSize() {
		// Cycles big to small, small to medium and medium to big; a stored size that matches none
		// of the three is kept and saved again. Example: a stored medium size becomes big, and
		// both the label and the toast use FontUtil.fontSizeName(big).
		float size = FontUtil.getFontSize(context);

		if (size == FontUtil.bigFontSize)
			size = FontUtil.smallFontSize;
		else if (size == FontUtil.smallFontSize)
			size = FontUtil.mediumFontSize;
		else if (size == FontUtil.mediumFontSize)
			size = FontUtil.bigFontSize;

		// The label built here is shared by the text view and the toast, so both always match.
		String fontSizeStr = String.valueOf(FontUtil.fontSizeName(size));
		fontSizeStr += "号字体";
		this.fontSizeText.setText("T " + fontSizeStr);
		FontUtil.saveFontSize(context, size);
		ToastUtil.showToast(context, "已经设置为" + fontSizeStr);
	}

	/**
	 * 确认退出
	 *
	 */
	private void confirmExit() {
		// The dialog texts are set first; what happens on confirm is left to LoginCallbackAdapter,
		// which gets both this activity and the dialog.
		final DialogBox dialog = new DialogBox(this.activity);
		dialog.setCancelText("取消");
		dialog.setOkText("确定");
		dialog.setTitleText("提示");
		dialog.setTipsText("亲,确定要退出吗?");
		// 设置确认回调函数
		dialog.setListener(new LoginCallbackAdapter(this,dialog));
	}

	@Override
	protected void initViews() {
		super.initViews();
		if (this.titleText != null) {
			this.titleText.setText("设置");
		}
		this.statAgent = StatisticsManager.getInstance(this);
		this.newsTipsView = this.findViewById(R.id.flea_set_up_news_tips);// 新消息提示
		this.fontSizeView = this.findViewById(R.id.flea_set_up_font_size);// 字体大小设置
		this.fontSizeText = (TextView) this
				.findViewById(R.id.flea_set_up_font_size_shown);// 字体大小设置
		this.cleanCacheButton = (Button) this
				.findViewById(R.id.flea_set_up_clean_cache);// 清除缓存
		this.updateButton = (Button) this.findViewById(R.id.flea_set_up_update);// 版本更新
		this.swopPlatformButton = (Button) this
				.findViewById(R.id.flea_set_up_swop_platform);// 社区
		this.aboutUsButton = (Button) this
				.findViewById(R.id.flea_set_up_about_us);// 关于我们
		this.swopHomeButton = (Button) this
				.findViewById(R.id.flea_set_up_swop_lexunhome);// 资讯版
		this.quitButton=(Button) this.findViewById(R.id.system_safe_quit);//安全退出
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		this.newsTipsView.setOnClickListener(this);
		this.aboutUsButton.setOnClickListener(this);
		this.swopHomeButton.setOnClickListener(this);
		this.swopPlatformButton.setOnClickListener(this);
		this.updateButton.setOnClickListener(this);
		this.cleanCacheButton.setOnClickListener(this);
		this.quitButton.setOnClickListener(this);
		this.fontSizeView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// 当用户未登陆时，退出按钮设置为不可见
		if (!createLoginHelper().isLoggedIn()) {
			this.quitButton.setVisibility(View.GONE);
		}

		float size = FontUtil.getFontSize(context);
		this.fontSizeText.setText("T " + FontUtil.fontSizeName(size) + "号字体");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flea_set_up_clean_cache:// 清理缓存
			// Each action sends its own number to updateFromConfig; the message settings row and
			// the quit button send none.
			statAgent.updateFromConfig(40);
			// Clearing runs only while PhotoUploader.publishEnabled is true; otherwise a toast
			// says a post is still being published.
			if (PhotoUploader.publishEnabled) {
				ToastUtil.showProgress(activity, getString(R.string.tips_clean_nowing));
				// The progress indicator shown above stays up while CacheClearTask runs, because
				// this handler does not dismiss it.
				new CacheClearTask(this, this.activity).start();
			} else {
				ToastUtil.showToast(context, "你有个帖子正在发表中,请稍后再试");
			}
			break;
		case R.id.flea_set_up_update:// 版本更新
			statAgent.updateFromConfig(42);
			String imei = DeviceUtil.getIMSI(this.activity.getApplicationContext());
			int sid = CommonUtils.getSid(this);
			// The update check is built from the sid, the version code, the user id, the device
			// identifier read above and the launcher icon.
			updater = new UpdateController(this, false, sid,
					CommonUtils.getVersionCode(this), UserIdProvider.getUserId(), imei,
					R.drawable.fleamarket_ic_launcher);
			updater.checkUpdate();
			break;
		case R.id.flea_set_up_swop_platform:// 社区
			statAgent.updateFromConfig(43);
			// Both web rows open fixed addresses held in fields of this class.
			CommonUtils.openWebPage(context, forumUrl);
			break;
		case R.id.flea_set_up_about_us:// 关于我们
			statAgent.updateFromConfig(44);
			startActivity(new Intent(context, AboutusAct.class));
			break;
		case R.id.flea_set_up_news_tips:// 新消息提示
			Intent intent = new Intent(this.activity, MessageSettingActNew.class);
			this.activity.startActivity(intent);
			break;
		case R.id.flea_set_up_font_size:// 字体大小设置
			statAgent.updateFromConfig(41);
			changeFontSize();
			break;
		case R.id.flea_set_up_swop_lexunhome:
			statAgent.updateFromConfig(45);
			CommonUtils.openWebPage(context, homeUrl);
			break;
		case R.id.system_safe_quit:
			confirmExit();
			break;
		default:
			break;
		}
	}

	// 恢复
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// 继续
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flea_market_setup);
		exitOnBack = false;
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
