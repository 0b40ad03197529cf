/*
 * Shows another user's profile (or the current user's own, when the ids match) using the id,
 * nickname and avatar passed in the intent. initData fills the header and starts a UserInfoTask
 * and a UserCountTask, whose callbacks receive this activity. The two item rows open MyListAct at
 * index 0 or 1, and the message button opens a chat between the current user and the one shown.
 * isSelf, set by comparing the passed id with AppConfig.userId, decides how an empty avatar is
 * handled and what is passed to MyListAct.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.BitmapUtil;
import com.solrano.common.util.ImageCompressor;
import com.solrano.fleamarket.task.UserCountTask;
import com.solrano.fleamarket.task.UserInfoTask;
import com.solrano.fleamarket.util.ImageOptions;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.navigation.ChatNavigator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 其他人的个人信息 规定：需要页面数据限定：选项卡对应值0帖子、1回帖
 * 
 */
public class MyselfOtherAct extends BaseActivity implements View.OnClickListener {

	/**
	 * Stays 0 until initData reads "userid", which falls back to AppConfig.userId when the extra
	 * is absent.
	 */
	int userId = 0;
	private String nick = "";
	private String avatar = "";
	protected ExecutorService threadPool;
	LinearLayout postsLayout;
	LinearLayout repliesLayout;

	// 私信
	Button messageButton;

	private ImageView avatarView;

	private TextView nicknameView;

	private TextView userIdView;

	TextView pointsView;

	TextView levelView;

	TextView titleView;

	TextView rewardView;

	TextView tipsView;

	/**
	 * True until initData compares the passed id with AppConfig.userId.
	 */
	boolean isSelf=true;

	// 好友空间
	LinearLayout spaceLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_ace_new_other_center);
		createLoginHelper();

		initViews();
		initListeners();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		LoginSession session = createLoginHelper();
		String current = session.getAvatar();
		// On the user's own profile, a non-empty session avatar that differs from the one passed
		// in is copied to AppConfig.avatar and shown. The avatar field itself is not updated, so
		// this repeats on each resume while the two differ.
		if (!TextUtils.isEmpty(current) && isSelf && !current.equals(avatar)) {

			AppConfig.avatar = session.getAvatar();

			loadAvatar(userId, AppConfig.avatar);
		}
		Log.v("my", "onResume");
		// The shared reload flag reruns only the count task here, then clears it.
		if (BaseApplication.needReloadMyself) {
			loadReplies();
			BaseApplication.needReloadMyself = false;
		}

	}

	void loadAvatar(int uid, String url_count) {

		// An empty url shows the placeholder for other users. For the user's own profile it falls
		// back to AppConfig.avatar, which may still be empty or null.
		if (TextUtils.isEmpty(url_count)) {

			if (isSelf) {

				url_count = AppConfig.avatar;

			} else {
				avatarView.setImageResource(R.drawable.img_hover1);
				return;
			}

		}

		// http/https URLs display asynchronously with img_hover1 as placeholder; for example, on
		// the user's own profile with AppConfig.avatar null, the image is cleared to no bitmap.
		if (url_count != null && (url_count.indexOf("http://") == 0 || url_count.indexOf("https://") == 0)) {
			if (!TextUtils.isEmpty(url_count)) {
				imageLoader.displayImage(url_count, avatarView,
						ImageOptions.getSizedOptions(R.drawable.img_hover1));

			}
		} else {
			if (url_count != null) {

				// A local path is decoded at the profile head size in both dimensions and
				// compressed with 5; a null decode leaves the view unchanged.
				int wh = (int) getResources().getDimension(
						R.dimen.phone_ace_center_head_size);

				Bitmap src = BitmapUtil.loadBitmap(url_count, wh, wh);
				if (src != null) {
					Bitmap zoom = ImageCompressor.compressBitmap(src, 5);
					avatarView.setImageBitmap(zoom);
				}

			} else {

				avatarView.setImageBitmap(null);

			}
		}
	}

	/** 启动列表 */
	private void openList(int index) {
		// MyListAct gets the list index, the viewed user's id and whether it is the current user's
		// own list.
		Intent intent = new Intent(this, MyListAct.class);
		intent.putExtra("index", index);
		intent.putExtra("userid", userId);// 传递userid用户id
		intent.putExtra("ismyself", isSelf);
		startActivity(intent);
	}

	final void loadPosts() {
		UserInfoTask task = new UserInfoTask(activity);
		task.setUserId(userId);
		task.setListener(new OtherUserInfoCallback(this)).execute();
	}

	final void loadReplies() {

		UserCountTask task = new UserCountTask(activity);
		task.setUserId(userId);
		task.setListener(new OtherMyInfoCallback(this)).execute();

	}

	@Override
	protected void initViews() {

		super.initViews();

		spaceLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_my_kongjian_id);

		postsLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_my_fatie_id);

		repliesLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_my_huitie_id);

		postsLayout.setOnClickListener(this);
		repliesLayout.setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.phone_ace_pic_id);

		nicknameView = (TextView) findViewById(R.id.phone_ace_name_id);

		userIdView = (TextView) findViewById(R.id.phone_ace_id_id);

		pointsView = (TextView) findViewById(R.id.phone_ace_keyongfen_id);

		levelView = (TextView) findViewById(R.id.phone_ace_duanwei_id);

		titleView = (TextView) findViewById(R.id.phone_ace_zhiwu_id);

		rewardView = (TextView) findViewById(R.id.phone_ace_jiang_id);

		tipsView = (TextView) findViewById(R.id.id_message_tips);

		messageButton = (Button) findViewById(R.id.phone_ace_btn_get_message_id);

		messageButton.setOnClickListener(this);

		// 设置线程容量
		setThreadCount(3);

	}

	@Override
	protected void initListeners() {
		super.initListeners();

		setListener(new RefreshAndSyncCallback(this));

		spaceLayout.setOnClickListener(new ZoneClickListener(this));
	}

	/** 设置线程池中线程的容量 */
	protected void setThreadCount(int count) {
		// core and maximum sizes are both count, with an unbounded queue, so extra tasks wait in
		// line while the pool runs rather than reaching the discard policy.
		threadPool = new ThreadPoolExecutor(count, count, 0L,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	@Override
	protected void initData() {
		super.initData();
		setTitleText("他/她的");

		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getIntExtra("userid", AppConfig.userId);

			// isSelf is only recomputed when an intent is present; without one it keeps its
			// initial true.
			isSelf= userId==AppConfig.userId;
			nick = intent.getStringExtra("nick");
			avatar = intent.getStringExtra("avatar");

			exitOnBack=false;
			nicknameView.setText(nick);
			userIdView.setText(userId+"");

		}

		loadPosts();

		loadReplies();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 101 && data != null) {
			String nickName = data.getStringExtra("title");

			int gender = data.getIntExtra("pos", -1);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_ace_layout_my_fatie_id:// 发帖
			openList(0);
			break;
		case R.id.phone_ace_layout_my_huitie_id:// 回帖
			openList(1);
			break;
		case R.id.phone_ace_btn_get_message_id:// 私信
			// The chat is opened with the current user's id, nick and avatar first, then the
			// viewed user's.
			ChatNavigator.openChat(context, AppConfig.userId, AppConfig.nick, AppConfig.avatar, userId, nick, avatar, 0);
			break;

		}
	}

	@Override
	protected void onDestroy() {
		// The pool is shut down before super.onDestroy, so it accepts no new tasks from then on.
		if (threadPool != null) {
			threadPool.shutdown();
		}
		super.onDestroy();
	}

}
