/*
 * Shows the personal center for the logged-in user or for another user. isSelf is true when the
 * userid extra is missing or equals AppConfig.userId. onCreate registers a high-priority
 * SKIP_ACTIVITY receiver and an unread-count receiver, then runs initViews, initListeners and
 * initData in that order. Each onResume reloads the identity from AppConfig when isSelf is true,
 * then starts UserCountTask and UserInfoTask, whose results go to MyInfoCallback and
 * UserInfoCallback. Clicks log a statistics event, then open lists, messages, settings or web
 * pages, start a sign-in, or ask to log out. onDestroy shuts down the pool and unregisters both
 * receivers.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.fragment.PersonalCenterFragment;
import com.solrano.common.config.AppConfig;
import com.solrano.common.util.BitmapUtil;
import com.solrano.common.util.ImageCompressor;
import com.solrano.fleamarket.bean.SignBean;
import com.solrano.fleamarket.service.SkipActBroadcastReciver;
import com.solrano.fleamarket.task.KeySignTask;
import com.solrano.fleamarket.task.UserCountTask;
import com.solrano.fleamarket.task.UserInfoTask;
import com.solrano.fleamarket.util.ImageOptions;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.UpdateUserinfoActivity;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.lexunframeservice.control.UpdateUnreadMsgCountReceiver;
import com.solrano.message.message.MessageConversationList;
import com.zenritro.statistics.storage.StatisticsManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyselfAct extends BaseActivity implements View.OnClickListener {
    TextView awardText;
    LinearLayout favoriteLayout;
    TextView messageTipText;
    LinearLayout messageLayout;
    TextView nameText;
    LinearLayout postLayout;
    TextView pointsText;
    ImageView replyNumView;
    LinearLayout replyLayout;
    TextView replyMsgFlag;
    TextView rankText;
    LinearLayout zhengbiLayout;
    LinearLayout playGameLayout;

    private UpdateUnreadMsgCountReceiver unreadReceiver = null;
    private ImageView avatarView;
    private TextView idText;
    LinearLayout setupLayout;
    LinearLayout mineLayout;
    TextView positionText;
    int userId = 0;
    LinearLayout spaceLayout;
    String nick = "";
    private String avatarUrl = "";
    boolean isSelf = true;
    protected ExecutorService executor;
    public static String TAG = "MyselfAct";
    private SkipActBroadcastReciver skipReceiver;
    private StatisticsManager statistics;

    /**
     * Handles a sign-in result. A null result shows a generic toast, and a nonzero errortype shows
     * the server's msg. A success with a list builds a dialog whose action gets the data. A
     * success with a null list shows nothing.
     */
    void showSignResult(SignBean data) {
        if (data == null) {
            ToastUtil.showToast(this.context, "异常");
        } else if (data.errortype != 0) {
            ToastUtil.showToast(this.context, data.msg);
        } else if (data.list != null) {
            DialogBox dialog = new DialogBox(this, data.msg);
            dialog.setOkText("查看详情");
            dialog.setListener(new SignDialogAction(this, data, dialog));
        }
    }

    /**
     * pos becomes MyListAct's index: 0 for posts, 1 for replies and 3 for favorites. The viewed
     * user and isSelf go along so the list shows that user with the matching title.
     */
    private void openMyList(int pos) {
        Intent intent = new Intent(this, MyListAct.class);
        intent.putExtra("index", pos);
        intent.putExtra("userid", this.userId);
        intent.putExtra("ismyself", this.isSelf);
        startActivity(intent);
    }

    /**
     * Runs asynchronously, and the profile result reaches the screen through UserInfoCallback.
     */
    private void loadUserInfo() {
        UserInfoTask task = new UserInfoTask(this.activity);
        task.setUserId(this.userId);
        task.setListener(new UserInfoCallback(this)).execute();
    }

    /**
     * Created when the object is constructed, so it exists before onCreate runs.
     */
    Handler handler = new UnreadCountHandler(this);

    // Remote avatars go through the image loader, local paths are decoded and scaled here.
    void loadAvatar(int userid, String url) {
        // An empty URL shows the default picture for other users. For the current user it falls
        // back to the AppConfig avatar, which may itself be null.
        if (TextUtils.isEmpty(url)) {
            if (!this.isSelf) {
                this.avatarView.setImageResource(R.drawable.picture_default_large_img);
                return;
            }
            url = AppConfig.avatar;
        }
        if (url == null || (url.indexOf("http://") != 0 && url.indexOf("https://") != 0)) {
            if (url != null) {
                // The head size dimension is converted to whole pixels and used for both width and
                // height.
                int size = (int) getResources().getDimension(R.dimen.phone_ace_center_head_size);
                Bitmap bitmap = BitmapUtil.loadBitmap(url, size, size);
                if (bitmap != null && !bitmap.isRecycled()) {
                    Bitmap bitmap1 = ImageCompressor.compress(bitmap, 5);
                    this.avatarView.setImageBitmap(bitmap1);
                    return;
                }
                // A null or recycled bitmap leaves the current avatar image unchanged.
                return;
            }
            // Only reached when url is null, which happens when the own-user fallback is null. The
            // avatar is then cleared.
            this.avatarView.setImageBitmap(null);
        } else if (!TextUtils.isEmpty(url)) {
            this.imageLoader.displayImage(url, this.avatarView, ImageOptions.getSizedOptions(R.drawable.picture_default_large_img));
        }
    }

    /**
     * Counts arrive asynchronously in MyInfoCallback.
     */
    final void loadCounts() {
        UserCountTask task = new UserCountTask(this.activity);
        task.setUserId(this.userId);
        task.setListener(new MyInfoCallback(this)).execute();
    }

    /**
     * The dialog's LogoutAction decides what happens on confirm or cancel.
     */
    private void confirmLogout() {
        DialogBox dialog = new DialogBox(this.activity, "亲,确定要退出吗?");
        dialog.setListener(new LogoutAction(this, dialog));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // onClick needs this instance for every statistics event, so initViews must run before any
        // click.
        statistics = StatisticsManager.getInstance(this);
        mineLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_mine_id);
        mineLayout.setOnClickListener(this);
        setupLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_set_up_id);
        messageLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_my_xiaoxi_id);
        spaceLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_my_kongjian_id);
        favoriteLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_my_shoucang_id);
        favoriteLayout.setOnClickListener(this);
        setupLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        postLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_my_fatie_id);
        replyLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_my_huitie_id);
        postLayout.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        this.avatarView = (ImageView) findViewById(R.id.phone_ace_pic_id);
        this.nameText = (TextView) findViewById(R.id.phone_ace_name_id);
        this.idText = (TextView) findViewById(R.id.phone_ace_id_id);
        this.pointsText = (TextView) findViewById(R.id.phone_ace_keyongfen_id);
        this.rankText = (TextView) findViewById(R.id.phone_ace_duanwei_id);
        this.awardText = (TextView) findViewById(R.id.phone_ace_jiang_id);
        this.messageTipText = (TextView) findViewById(R.id.id_message_tips);
        positionText = (TextView) findViewById(R.id.id_zhiwei_tv);
        replyNumView = (ImageView) findViewById(R.id.id_send_topic_relynum);
        playGameLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_play_game_id);
        playGameLayout.setOnClickListener(this);
        zhengbiLayout = (LinearLayout) findViewById(R.id.phone_ace_layout_zhengbi_id);
        zhengbiLayout.setOnClickListener(this);
        findViewById(R.id.ace_set_up_btn_quit_id).setOnClickListener(this);
        findViewById(R.id.include_bottom_btn_share_app).setOnClickListener(this);
        findViewById(R.id.phone_ace_layout_my_rely_msg).setOnClickListener(this);
        replyMsgFlag = (TextView) findViewById(R.id.id_my_relymsg_flg);
        // The pool is created here, so onDestroy shuts down whatever pool initViews last stored.
        createExecutor(3);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        Intent intent = getIntent();
        // Only your own profile makes the avatar open the user info editor. A missing intent, or a
        // missing userid extra, counts as your own profile.
        if (intent == null || intent.getIntExtra("userid", AppConfig.userId) == AppConfig.userId) {
            this.avatarView.setOnClickListener(new OpenUserInfoClickListener(this));
        }
        setListener(new MyselfRefreshCallback(this));
        this.spaceLayout.setOnClickListener(new OpenZoneClickListener(this));
    }

    protected void createExecutor(int count) {
        this.executor = new ThreadPoolExecutor(count, count, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // With no userid extra, the screen shows the logged-in user.
            this.userId = intent.getIntExtra("userid", AppConfig.userId);
            this.isSelf = this.userId == AppConfig.userId;
            if (this.isSelf) {
                this.nick = AppConfig.nick;
                this.avatarUrl = AppConfig.avatar;
            } else {
                // For another user, the nick and avatar come only from the extras and may be null.
                this.nick = intent.getStringExtra("nick");
                this.avatarUrl = intent.getStringExtra("avatar");
                // onCreate sets this flag to false again after initData, for own and other
                // profiles alike.
                this.exitOnBack=false;
            }
        }
    }

    public void updateReplyBadge(int count) {
        if (this.replyNumView != null) {
            // Zero or negative counts hide the badge. Before initViews binds the view, the call
            // does nothing.
            if (count > 0) {
                this.replyNumView.setVisibility(View.VISIBLE);
            } else {
                this.replyNumView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && data != null) {
            data.getStringExtra("title");
            data.getIntExtra("pos", -1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_ace_layout_mine_id:
                startActivity(new Intent(this.context, UpdateUserinfoActivity.class));
                return;
            case R.id.phone_ace_layout_set_up_id:
                // The numbers passed to updateFromConfig are event codes. Each branch logs its own
                // code before acting.
                this.statistics.updateFromConfig(30);
                // On another user's profile this row leaves the screen through finishWithResult
                // instead of opening settings.
                if (this.isSelf) {
                    startActivity(new Intent(this.context, SetupAct.class));
                    return;
                } else {
                    finishWithResult();
                    return;
                }
            case R.id.include_bottom_btn_share_app: {
                // This button starts a sign-in. The ticket key comes from a freshly created login
                // helper, and SignCallback receives the task's result.
                this.statistics.updateFromConfig(31);
                ToastUtil.showToast(this.activity, "正在签到...");
                KeySignTask task = new KeySignTask(this.activity);
                task.setKey(createLoginHelper().getKey());
                task.setListener(new SignCallback(this)).execute();
                return;
            }
            case R.id.ace_set_up_btn_quit_id:
                this.statistics.updateFromConfig(39);
                confirmLogout();
                return;
            case R.id.phone_ace_layout_my_xiaoxi_id: {
                this.statistics.updateFromConfig(36);
                // Both the personal-center badge in slot 1 and the local tip are hidden before the
                // message list opens.
                PersonalCenterFragment.hideBadge(1);
                this.messageTipText.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(this, MessageConversationList.class);
                startActivity(intent);
                return;
            }
            case R.id.phone_ace_layout_my_shoucang_id:
                this.statistics.updateFromConfig(35);
                openMyList(3);
                return;
            case R.id.phone_ace_layout_my_rely_msg: {
                this.statistics.updateFromConfig(37);
                // The same as the message row, but clears badge slot 2 and the reply flag.
                PersonalCenterFragment.hideBadge(2);
                this.replyMsgFlag.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(this.context, RelyMsgListActivity.class);
                startActivity(intent);
                return;
            }
            case R.id.phone_ace_layout_my_fatie_id:
                this.statistics.updateFromConfig(33);
                // Opening the posts list hides the reply-number indicator.
                this.replyNumView.setVisibility(View.GONE);
                openMyList(0);
                return;
            case R.id.phone_ace_layout_my_huitie_id:
                this.statistics.updateFromConfig(34);
                openMyList(1);
                return;
            case R.id.phone_ace_layout_zhengbi_id: {
                // The query joins the sid, the current AppConfig ticket and the channel id as
                // plain strings, without URL encoding.
                String url = "http://games.example/gamepage/gamezb.aspx?sid=" + CommonUtils.getSid(this) + "&lxt=" + AppConfig.lxt + "&qd=" + CommonUtils.getChannelId(this);
                CommonUtils.openWebPage(this.context, url);
                return;
            }
            case R.id.phone_ace_layout_play_game_id: {
                String gameUrl = "http://games.example/gamepage/gamegg.aspx?sid=" + CommonUtils.getSid(this) + "&lxt=" + AppConfig.lxt + "&qd=" + CommonUtils.getChannelId(this);
                CommonUtils.openWebPage(this.context, gameUrl);
                return;
            }
            // Other ids, including the avatar and the space row, have their own listeners and are
            // ignored here.
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_ace_new_personal_center);
        createLoginHelper();
        this.skipReceiver = new SkipActBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        // Integer.MAX_VALUE puts this receiver ahead of lower-priority receivers of the ordered
        // SKIP_ACTIVITY broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction("SKIP_ACTIVITY");
        registerReceiver(this.skipReceiver, filter);
        // This receiver is kept in a field so onDestroy can unregister it.
        this.unreadReceiver = new UpdateUnreadMsgCountReceiver(this, new MyselfUnreadCountListener(this));
        // initViews must come first because initListeners uses the bound avatarView and
        // spaceLayout. initData then reads the extras.
        initViews();
        initListeners();
        initData();
        exitOnBack = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.executor != null) {
            this.executor.shutdown();
        }
        if (this.unreadReceiver != null) {
            this.unreadReceiver.unregister();
            // Clearing the field makes a repeated onDestroy skip a second unregister.
            this.unreadReceiver = null;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is no longer
            // registered, and that case is caught below.
            unregisterReceiver(this.skipReceiver);
        } catch (IllegalArgumentException e) {
            // type 3 has already unregistered it
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(this.isSelf) {
            // The bottom badge is reset only on your own profile.
            DefaultAct.updateBadge(0, 0);
        }
        if(this.isSelf) {
            // Reloading from AppConfig picks up account changes made on other screens since the
            // last resume.
            this.userId = AppConfig.userId;
            this.nick = AppConfig.nick;
            this.avatarUrl = AppConfig.avatar;
            this.idText.setText(new StringBuilder(String.valueOf(this.userId)).toString());
        }
        LoginSession loginSession = new LoginSession(this);
        Log.v("my", "onResume  UserBean.userid:" + AppConfig.userId + "   ===help:" + loginSession.getUserId());
        // Runs for both cases, so another user's profile shows the id from the intent.
        this.idText.setText(new StringBuilder(String.valueOf(this.userId)).toString());
        // Counts and profile are fetched again on every resume, not just the first.
        loadCounts();
        loadUserInfo();
        if (BaseApplication.needRefresh) {
            BaseApplication.needRefresh = false;
        }
    }
}
