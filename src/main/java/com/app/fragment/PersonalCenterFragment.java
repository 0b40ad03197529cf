/*
 * Shows the personal-center page. On attach it keeps the activity as context; on view creation it
 * copies the login session into AppConfig, binds the views and wires the click handlers. On each
 * resume it switches between the logged-in and logged-out layouts and starts two background tasks,
 * whose callbacks fill in the account numbers and the avatar. Clicks go through one switch that
 * logs a statistic, checks login where needed and opens screens, web pages or dialogs. Two badge
 * images are kept in static fields so that static code can reach them.
 */
package com.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.BitmapUtil;
import com.solrano.common.util.ImageCompressor;
import com.solrano.fleamarket.BaseApplication;
import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.DefaultAct;
import com.solrano.fleamarket.MyListAct;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.RelyMsgListActivity;
import com.solrano.fleamarket.SetupAct;
import com.solrano.fleamarket.bean.MsgNum;
import com.solrano.fleamarket.bean.SignBean;
import com.solrano.fleamarket.task.KeySignTask;
import com.solrano.fleamarket.task.UserCountTask;
import com.solrano.fleamarket.task.UserInfoTask;
import com.solrano.fleamarket.util.ImageLoaderUtil;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.login.UpdateUserinfoActivity;
import com.solrano.login.utils.LoginSession;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.message.message.MessageConversationList;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenritro.statistics.storage.StatisticsManager;

/**
 * Implements OnClickListener so most views share the single onClick switch below; the avatar, zone
 * and web-home views get their own listener objects.
 */
@SuppressLint("ValidFragment")
public class PersonalCenterFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach. Every view lookup, intent and task below uses it, and many of them cast it
     * to Activity.
     */
    Context context;
    /**
     * Static so that MessageCountHandler, QuitConfirmListener and hideBadge can reach it without
     * an instance. It is null before onCreateView and after onDestroy.
     */
    static ImageView messageTipImage = null;
    static ImageView relyMsgFlagImage = null;
    /**
     * Public tag shared by MyInfoCallback and SignatureCallback for their log lines.
     */
    public static String logTag = "MyselfFragment";
    Button loginButton;
    /**
     * Records usage events by numeric code when views are clicked; set in bindViews.
     */
    StatisticsManager statsRecorder;
    RelativeLayout mineLayout;
    LinearLayout messageLayout;
    LinearLayout postLayout;
    LinearLayout userInfoLayout;
    TextView availablePointsView;
    TextView rankView;
    TextView solranoHomeView;
    /**
     * Instance field, unlike the two static badges. setReplyBadge sets its visibility, and opening
     * the post list hides it.
     */
    ImageView replyBadgeImage;
    TextView replyView;
    TextView favoriteView;
    TextView spaceView;
    TextView settingsView;
    TextView quitView;
    ImageView avatarView;
    TextView nameView;
    TextView idView;
    private View rootView;


    /**
     * Replaced on every loadAccountInfo call.
     */
    private LoginSession accountManager;

    /**
     * onResume treats zero as logged out. When isMyself, it is refreshed from AppConfig on each
     * resume.
     */
    int userId = 0;
    String userName = "";
    private String avatarUrl = "";
    /**
     * Selects own-profile behaviour: avatar editing, settings, AppConfig data and the own zone
     * page. The helper listeners read it directly.
     */
    boolean isMyself = true;
    /**
     * Created together with the fragment, so it delivers messages on the looper of the thread that
     * constructs the fragment; postMsgCount feeds it.
     */
    Handler messageHandler = new MessageCountHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must happen before onCreateView, which needs the context for the session, the stats
        // manager and the listeners.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("MyselfFragment", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.phone_ace_new_personal_center_new, null);
        // Order matters: the session copy fills AppConfig first, and bindListeners needs the
        // fields that bindViews sets.
        loadAccountInfo();
        bindViews();
        bindListeners();
        Log.v("MyselfFragment", "onCreateView");
        return rootView;
    }

    /**
     * Looks up every view into fields. It must run before bindListeners and before any callback
     * that touches these fields.
     */
    private void bindViews() {
        statsRecorder = StatisticsManager.getInstance(context);

        solranoHomeView = (TextView) rootView
                .findViewById(R.id.flea_set_up_swop_lexunhome);
        mineLayout = (RelativeLayout) rootView.findViewById(R.id.phone_ace_layout_mine_id);
        settingsView = (TextView) rootView.findViewById(R.id.phone_ace_layout_set_up_id);
        messageLayout = (LinearLayout) rootView.findViewById(R.id.phone_ace_layout_my_xiaoxi_id);
        spaceView = (TextView) rootView.findViewById(R.id.phone_ace_layout_my_kongjian_id);
        favoriteView = (TextView) rootView.findViewById(R.id.phone_ace_layout_my_shoucang_id);
        postLayout = (LinearLayout) rootView.findViewById(R.id.phone_ace_layout_my_fatie_id);
        replyView = (TextView) rootView.findViewById(R.id.phone_ace_layout_my_huitie_id);
        avatarView = (ImageView) rootView.findViewById(R.id.phone_ace_pic_id);
        nameView = (TextView) rootView.findViewById(R.id.phone_ace_name_id);

        idView = (TextView) rootView.findViewById(R.id.phone_ace_id_id);
        availablePointsView = (TextView) rootView
                .findViewById(R.id.phone_ace_keyongfen_id);
        rankView = (TextView) rootView.findViewById(R.id.phone_ace_duanwei_id);

        // Stored in a static field that is overwritten each time a view is created.
        messageTipImage = (ImageView) rootView.findViewById(R.id.id_message_tips);
        replyBadgeImage = (ImageView) rootView.findViewById(R.id.id_send_topic_relynum);

        quitView = (TextView) rootView.findViewById(R.id.ace_set_up_btn_quit_id);
        loginButton = (Button) rootView.findViewById(R.id.phone_ace_layout_login_id);
        userInfoLayout = (LinearLayout) rootView.findViewById(R.id.phone_ace_layout_user_info_id);
    }

    private void bindListeners() {
        mineLayout.setOnClickListener(this);

        favoriteView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        replyView.setOnClickListener(this);

        quitView.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        rootView.findViewById(R.id.include_bottom_btn_share_app).setOnClickListener(this);
        rootView.findViewById(R.id.phone_ace_layout_my_rely_msg).setOnClickListener(this);
        rootView.findViewById(R.id.phone_ace_layout_zhengbi_id).setOnClickListener(this);
        rootView.findViewById(R.id.phone_ace_layout_play_game_id).setOnClickListener(this);
        // The second static badge is assigned here rather than in bindViews.
        relyMsgFlagImage = (ImageView) rootView.findViewById(R.id.id_my_relymsg_flg);

        // Tapping the avatar opens profile editing only on the own profile.
        if (isMyself) {
            avatarView.setOnClickListener(new AvatarClickListener(this));
        }
        // Zone and web-home clicks use separate listener objects instead of the shared switch.
        spaceView.setOnClickListener(new ZoneClickListener(this));
        // wap
        solranoHomeView.setOnClickListener(new WapClickListener(this));
    }

    /**
     * Builds a fresh LoginSession. When logged in, it copies the session's user id, lxt, nick and
     * avatar into the static AppConfig, then returns the session so callers can read its key.
     */
    private LoginSession loadAccountInfo() {
        accountManager = new LoginSession(
                context);

        if (accountManager.isLoggedIn()) {
            AppConfig.userId = accountManager.getUserId();
            AppConfig.lxt = accountManager.getLxt();
            AppConfig.nick = accountManager.getNick();
            AppConfig.avatar = accountManager.getAvatar();

            // Caches the avatar in preferences under userAvatarDir plus the user id, but only when
            // no entry exists, so the first stored value is kept; e.g. user 42 uses the key
            // userAvatarDir followed by 42.
            String cacheString = PrefUtil.getString(context, CommonUtils.userAvatarDir
                    + AppConfig.userId, null);
            if (cacheString == null) {
                PrefUtil.putString(context, CommonUtils.userAvatarDir
                        + AppConfig.userId, AppConfig.avatar);
            }
        }
        return accountManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v("MyselfFragment", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("MyselfFragment", "onResume");
        // Clears the tab badges in DefaultAct whenever the own page resumes.
        if (isMyself) {
            DefaultAct.updateBadge(0, 0);
        }

        // 获取用户界面
        if (isMyself) {
            // Re-reading AppConfig on each resume picks up changes made while the fragment was
            // paused.
            userId = AppConfig.userId;
            userName = AppConfig.nick;
            avatarUrl = AppConfig.avatar;

            // A zero id switches to the logged-out layout: the login button is shown, and the info
            // layout, id and quit view are hidden.
            if (userId == 0) { // 未登录
                loginButton.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.GONE);
                idView.setText("");
                quitView.setVisibility(View.GONE);
            } else {
                idView.setText(userId + "");
                loginButton.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.VISIBLE);
                quitView.setVisibility(View.VISIBLE);
            }
        }
        final LoginSession accountMngr = new LoginSession(context);
        Log.v("my", "onResume  UserBean.userid:"
                + AppConfig.userId
                + "   ===help:" + accountMngr.getUserId());
        // Both tasks use the userId set above and report back through MyInfoCallback and
        // SignatureCallback.
        loadMyInfo();
        readSignature();
        // Clears the flag that checkLogin and the quit confirm set.
        if (BaseApplication.needRefresh) {
            BaseApplication.needRefresh = false;
        }
    }

    /**
     * Runs UserCountTask for userId; MyInfoCallback fills in the points, rank, name and reply
     * badge.
     */
    private void loadMyInfo() {
        UserCountTask uct = new UserCountTask((Activity) context);// 执行后台任务
        uct.setUserId(userId);
        uct.setListener(new MyInfoCallback(this)).execute();
    }

    /**
     * Runs UserInfoTask for userId; SignatureCallback stores the stone value and loads the avatar.
     */
    private void readSignature() {
        UserInfoTask uct = new UserInfoTask((Activity) context);// 执行后台任务
        uct.setUserId(userId);
        uct.setListener(new SignatureCallback(this)).execute();
    }

    /**
     * Any positive count shows the reply badge, and zero or a negative count hides it. It does
     * nothing before the views are bound.
     */
    public void setReplyBadge(int num) {
        if (replyBadgeImage != null) {
            if (num > 0) {
                replyBadgeImage.setVisibility(View.VISIBLE);
            } else {
                replyBadgeImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static so that code without an instance can clear a badge: flag 1 hides the message tip, 2
     * hides the reply flag, and any other value does nothing. The null checks cover calls before
     * view creation or after destroy.
     */
    public static void hideBadge(int flag) {
        if (flag == 1) {
            if (messageTipImage != null)
                messageTipImage.setVisibility(View.GONE);
        } else if (flag == 2) {
            if (relyMsgFlagImage != null)
                relyMsgFlagImage.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps both counts in a MsgNum, passed as comment then rec, and sends it with what 100. The
     * view update therefore runs on the handler's looper, whatever thread calls this.
     */
    public void postMsgCount(int rec, int comment) {
        MsgNum msgNum = new MsgNum(comment, rec);
        messageHandler.obtainMessage(100, msgNum).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Most cases log their statistic code first, then require checkLogin before acting.
        switch (v.getId()) {
            case R.id.phone_ace_layout_user_info_id:
                intent = new Intent(context, UpdateUserinfoActivity.class);
                context.startActivity(intent);
                break;
            case R.id.phone_ace_layout_login_id:
                // Only runs checkLogin, which leaves the login flow to LoginSession.checkLogin.
                checkLogin();
                break;
            case R.id.include_bottom_btn_share_app:
                statsRecorder.updateFromConfig(31);
                // Signing needs the session key, read from a freshly loaded session; SignCallback
                // dismisses the progress indicator and shows the result.
                if (checkLogin()) {
                    KeySignTask st = new KeySignTask(
                            (Activity) context);
                    st.setKey(loadAccountInfo().getKey());
                    st.setListener(new SignCallback(this)).execute();
                }
                break;
            case R.id.phone_ace_layout_my_fatie_id:
                statsRecorder.updateFromConfig(33);
                if (checkLogin()) {
                    // Opening the post list also hides the reply badge. The lists use index 0 for
                    // posts, 1 for replies and 3 for favorites.
                    replyBadgeImage.setVisibility(View.GONE);
                    openMyList(0);
                }
                break;
            case R.id.phone_ace_layout_my_huitie_id:
                statsRecorder.updateFromConfig(34);
                if (checkLogin()) {
                    openMyList(1);
                }
                break;
            case R.id.phone_ace_layout_my_shoucang_id:
                statsRecorder.updateFromConfig(35);
                if (checkLogin()) {
                    openMyList(3);
                }
                break;
            case R.id.phone_ace_layout_my_xiaoxi_id:
                statsRecorder.updateFromConfig(36);
                if (checkLogin()) {
                    intent = new Intent();
                    intent.setClass(context, MessageConversationList.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.phone_ace_layout_my_rely_msg:
                statsRecorder.updateFromConfig(37);
                if (checkLogin()) {
                    intent = new Intent();
                    intent.setClass(context, RelyMsgListActivity.class);
                    context.startActivity(intent);
                }
                break;
            // The two game pages need no login check. Their addresses carry the sid, the lxt from
            // AppConfig and the channel.
            case R.id.phone_ace_layout_zhengbi_id:

                String url = "http://g.portal.example/gamepage/gamezb.aspx?sid="
                        + CommonUtils.getSid((Activity) context) + "&lxt="
                        + AppConfig.lxt + "&qd="
                        + CommonUtils.getChannel(context);
                CommonUtils.openUrl(context, url);

                break;
            case R.id.phone_ace_layout_play_game_id:

                url = "http://g.portal.example/gamepage/gamegg.aspx?sid="
                        + CommonUtils.getSid((Activity) context) + "&lxt="
                        + AppConfig.lxt + "&qd="
                        + CommonUtils.getChannel(context);
                CommonUtils.openUrl(context, url);

                break;
            case R.id.phone_ace_layout_set_up_id:
                statsRecorder.updateFromConfig(30);
                // Settings open only on the own profile, and without a login check.
                if (isMyself) {
                    intent = new Intent(context,
                            SetupAct.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.ace_set_up_btn_quit_id:
                // Quit is logged only after the login check passes; confirming the dialog runs
                // QuitConfirmListener.
                if (checkLogin()) {
                    statsRecorder.updateFromConfig(39);
                    showQuitConfirm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens MyListAct on the given tab index, passing the user id and isMyself; any launch failure
     * is only printed.
     */
    private void openMyList(int showIndex) {
        try {
            Intent intent = new Intent(
                    context, MyListAct.class);
            intent.putExtra("index", showIndex);
            intent.putExtra("userid", userId);
            intent.putExtra("ismyself", isMyself);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a new session on each call. When checkLogin(1) fails, it sets
     * BaseApplication.needRefresh and returns false, which stops the caller's action.
     */
    private boolean checkLogin() {
        final LoginSession accountMngr = new LoginSession(
        		context);
        if (!accountMngr.checkLogin(1)) {
            BaseApplication.needRefresh = true;
            return false;
        }
        return true;
    }

    /**
     * Confirm handling lives in QuitConfirmListener, which logs out and resets the views.
     */
    private void showQuitConfirm() {
        final DialogBox dialog = new DialogBox(
                (Activity) context, "亲,确定要退出吗?");
        dialog.setListener(new QuitConfirmListener(this, dialog));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the statics stops the destroyed views from being reached through them. After
        // this, MessageCountHandler fails inside its catch and hideBadge skips the views.
        messageTipImage = null;
        relyMsgFlagImage = null;
    }

    /**
     * Chooses the avatar source from avatarUrl: empty, a web address or a local file path.
     */
    void loadAvatar(int userId, String avatarUrl) {
        // For another user, an empty value shows the default image; for the own profile, it falls
        // back to AppConfig.avatar.
        if (TextUtils.isEmpty(avatarUrl)) {
            if (!isMyself) {
                avatarView.setImageResource(R.drawable.picture_default_large_img);
                return;
            }
            avatarUrl = AppConfig.avatar;
        }

        if (avatarUrl != null && (avatarUrl.indexOf("http://") == 0 || avatarUrl.indexOf("https://") == 0)) {

            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, avatarView, ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.picture_default_large_img));
            }
        } else if (avatarUrl != null) {
            // Any other non-null value is treated as a local file: it is decoded to the head-size
            // dimension and passed through ImageCompressor with argument 5.
            int imgSize = (int) getResources().getDimension(R.dimen.phone_ace_center_head_size);
            Bitmap head_tmp = BitmapUtil.decodeFile(avatarUrl, imgSize, imgSize);
            // A null or recycled decode leaves the current image in place.
            if (head_tmp != null && !head_tmp.isRecycled()) {
                Bitmap newHead_tmp = ImageCompressor.compress(
                        head_tmp, 5);
                avatarView.setImageBitmap(newHead_tmp);
            }
        } else {
            // Reached only when the AppConfig fallback is null, and clears the image.
            avatarView.setImageBitmap(null);
        }
    }

    /**
     * A null result toasts a generic error, and a non-zero errortype toasts the server message.
     * Zero opens a dialog whose OK button shows the sign details.
     */
    void showSignResult(SignBean result) {
        if (result == null) {
            ToastUtil.showToast(context, "异常");
        } else if (result.errortype != 0) {
            ToastUtil.showToast(context, result.msg);
        } else {
            final DialogBox dialog = new DialogBox(
                    (Activity) context, result.msg);
            dialog.setOkText("查看详情");
            dialog.setListener(new SignDetailListener(this, result, dialog));
        }
    }

}
