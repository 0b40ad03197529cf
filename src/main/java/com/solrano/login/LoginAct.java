/*
 * Login screen offering account and password login, quick login, QQ login, a weibo button that
 * opens ShareAccountActivity, a user-info screen, password recovery, and a grid of stored login
 * records. onCreate inflates the layout, wires the views, prefills the first stored record, then
 * runs AppInitializer and a LoginInitRunnable thread. Logins go through LoginTask or
 * QuickLoginTask. handleLoginResult dismisses the wait dialog and then completes a single account,
 * offers a chooser dialog for several, retries with the typed input on error 208, or shows a
 * toast. onLoginSuccess fills in missing avatar fields, stores the user and the remember choice,
 * records history, and finishes with result 1.
 */
package com.solrano.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.app.AppInitializer;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.login.account.AccountChooserDialog;
import com.solrano.login.dialog.DialogFactory;
import com.solrano.login.shareacount.ShareAccountActivity;
import com.solrano.login.callback.LoginCallback;
import com.solrano.login.listener.LoginListener;
import com.solrano.login.task.LoginTask;
import com.solrano.login.task.QuickLoginTask;
import com.solrano.login.utils.LoginSession;
import com.solrano.login.utils.LoginSessionUtils;
import com.solrano.login.utils.PreferenceUtils;
import com.solrano.loginlib.bean.LoginRecordBean;
import com.solrano.loginlib.store.LoginRecordStore;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆
 */
public class LoginAct extends BaseActivity implements View.OnClickListener {
    /**
     * Sends clicks from the delete, history-toggle, quick-login, forget-password, weibo, QQ and
     * user-info views to this class's onClick; the main login button gets its own listener in
     * bindListeners.
     */
    private void initViews() {
        deleteIdView = findViewById(IdRes.enter_delete_two);
        deletePasswordView = findViewById(IdRes.enter_delete_password);

        deleteIdView.setOnClickListener(this);
        deletePasswordView.setOnClickListener(this);

        idEdit = (EditText) findViewById(IdRes.enter_login_id);
        passwordEdit = (EditText) findViewById(IdRes.enter_password);
        loginButton = (Button) findViewById(IdRes.bt_login);
        showLogButton = (ImageView) findViewById(IdRes.login_btn_showlog);
        rememberCheck = (CheckBox) findViewById(IdRes.chk_remember_password);
        oldUserLayout = (LinearLayout) findViewById(IdRes.sel_old_user);
        forgetPwdView = (TextView) findViewById(IdRes.ic_forget_ps);
        weiboButton = (Button) findViewById(IdRes.login_weibo);
        qqButton = (Button) findViewById(IdRes.login_qq);
        loginHistoryGrid = (GridView) findViewById(IdRes.login_gallery_login_history);
        loginSoonButton = (Button) findViewById(IdRes.login_btn_login_soon_id);

        loginSoonButton.setOnClickListener(this);
        showLogButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        ((Button) findViewById(IdRes.id_userinfo)).setOnClickListener(this);
    }

    /**
     * Must follow initViews, because the edit texts and login button are found there.
     */
    private void bindListeners() {
        idEdit.addTextChangedListener(new IdTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        idEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    private Button loginButton, weiboButton, qqButton, loginSoonButton;
    private TextView forgetPwdView;
    EditText idEdit, passwordEdit;
    ImageView showLogButton;
    private CheckBox rememberCheck;
    LinearLayout oldUserLayout;
    GridView loginHistoryGrid;
    View deletePasswordView, deleteIdView = null;

    /**
     * Ids passed to showDialog and matched again in onCreateDialog, onPrepareDialog, dismissDialog
     * and removeDialog.
     */
    final int waitDialogId = 2;
    final int userChooserDialogId = 3;

    private List<LoginRecordBean> loginRecords = new ArrayList<LoginRecordBean>();
    LoginRecordStore accountRecords;
    /**
     * Makes login() ignore new requests while an attempt runs; set when a login starts and cleared
     * in handleLoginResult.
     */
    boolean logging = false;
    /**
     * Carries a multi-account result from handleLoginResult to the chooser dialog when it is
     * created or prepared.
     */
    List<BaseUserBean> userList = null;
    AccountChooserDialog accountDialog = null;
    private Tencent tencent;

    //登陆完成后的回调
    private LoginCallback loginCallback = new LoginDoneCallback(this);


    private LoginListener loginListener = new LoginResultListener(this);

    /**
     * Also given to AccountChooserDialog when that dialog is built.
     */
    Handler handler = new LoginMessageHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from an activity started here closes this screen too; any other code goes
        // to the default handling.
        if (resultCode == 1) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back reports result 0 with no data.
        setResult(0, null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.enter_delete_two) {
            if (idEdit != null) {
                idEdit.setText("");
            }
        } else if (id == IdRes.enter_delete_password) {
            if (passwordEdit != null) {
                passwordEdit.setText("");
            }
        } else if (id == IdRes.login_btn_showlog) {
            toggleOldUsers();
        } else if (id == IdRes.login_btn_login_soon_id) {
            // Marks a login in progress so login() ignores the login button while quick login
            // runs.
            logging = true;
            new QuickLoginTask(this).setListener(new QuickLoginListener(this)).start();
            LoginSessionUtils.hideSoftInput(this);
        }
        // 忘记密码
        else if (id == IdRes.ic_forget_ps) {
            Intent intent = new Intent(this, FindBackPwd1Act.class);
            startActivity(intent);
        } else if (id == IdRes.login_weibo) {
            Intent intent = new Intent(this, ShareAccountActivity.class);
            intent.putExtra("KEY_WHICH_ACCOUNT", 0);
            // The weibo and user-info screens share request code 1; only the result code is
            // checked when they return.
            startActivityForResult(intent, 1);
        } else if (id == IdRes.login_qq) {
            loginWithQq();
        } else if (id == IdRes.id_userinfo) {
            Intent intent = new Intent(this, UpdateUserinfoActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.login_login);
        // The application context is created before the record store, and the store must exist
        // before loadLoginHistory reads from it.
        appContext = this.getApplicationContext();
        accountRecords = new LoginRecordStore(appContext);
        initViews();
        bindListeners();

        loadLoginHistory();

        startLoadTask();
    }

    private void startLoadTask() {
        AppInitializer.init(this);

        Thread thread = new Thread(new LoginInitRunnable(this));
        thread.start();
    }

    public Context appContext;

    /**
     * Prefills the fields from the first record and sizes the grid as one row with a column per
     * record. Example: with 3 records, if dipToPx(this, 90) returns 180, the width is 3 * 180 - 20
     * = 520 px, with 3 columns and 20 px spacing.
     */
    private void loadLoginHistory() {
        loginRecords = accountRecords.getRecords();
        Log.e("login->loginlist", "size:" + loginRecords.size());
        if (loginRecords != null && loginRecords.size() > 0) {
            LoginRecordBean loginRecord = loginRecords.get(0);
            // Adding an empty string turns userid into text whatever its type.
            idEdit.setText(loginRecord.userid + "");
            passwordEdit.setText(loginRecord.password);
            // Hides the clear buttons after the prefill; the text watchers bound earlier may also
            // react to these setText calls.
            deletePasswordView.setVisibility(View.GONE);
            deleteIdView.setVisibility(View.GONE);
            showLogButton.setVisibility(View.VISIBLE);
            LoginHistoryAdapter adapter = new LoginHistoryAdapter(this, loginRecords);
            LinearLayout.LayoutParams historyParams = (LinearLayout.LayoutParams) loginHistoryGrid.getLayoutParams();

            historyParams.width = loginRecords.size() * LoginSessionUtils.dipToPx(this, 90.0F) - 20;
            loginHistoryGrid.setLayoutParams(historyParams);
            loginHistoryGrid.setColumnWidth(LoginSessionUtils.dipToPx(this, 70.0F));
            loginHistoryGrid.setStretchMode(GridView.NO_STRETCH);
            loginHistoryGrid.setNumColumns(loginRecords.size());
            loginHistoryGrid.setHorizontalSpacing(20);
            loginHistoryGrid.setAdapter(adapter);
        } else {
            showLogButton.setVisibility(View.GONE);
            oldUserLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 显示正在登陆的对话框
        if (id == waitDialogId) {
            // Kept in a field so handleLoginResult can tell whether the wait dialog was ever
            // created before dismissing it.
            waitDialog = DialogFactory.createWaitDialog(this, getString(StringRes.waitfor_logging));
            return waitDialog;
        } else if (id == userChooserDialogId) {
            // Built once with the current userList; later showDialog calls reuse it, so
            // onPrepareDialog pushes the latest list in.
            accountDialog = new AccountChooserDialog(this, idEdit.getText().toString().trim(), userList, handler);
            return accountDialog;
        }
        return super.onCreateDialog(id);
    }

    ProgressDialog waitDialog = null;

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if (id == userChooserDialogId) {
            if (accountDialog != null)
                accountDialog.setUsers(userList);
        }
        super.onPrepareDialog(id, dialog, args);
    }

    @Override
    protected void onDestroy() {
        // Drops the managed wait dialog so it is not kept with this destroyed activity.
        removeDialog(waitDialogId);
        super.onDestroy();
    }

    // 显示或隐藏最近的登陆记录
    public void toggleOldUsers() {
        Log.e("switchOldLoginer", "userTableLyout.getVisibility()-VISIBLE:" + (oldUserLayout.getVisibility() == View.VISIBLE));
        if (oldUserLayout.getVisibility() == View.GONE) {
            showLogButton.setImageResource(DrawableRes.login_uplog);
            oldUserLayout.setVisibility(View.VISIBLE);
        } else {
            showLogButton.setImageResource(DrawableRes.login_downlog);
            oldUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Avatar fields fill each other. Example: userface empty and facebig "x" gives userface "x";
     * when both are empty a fixed default image address is used for both.
     */
    public void onLoginSuccess(BaseUserBean loginUserBean, boolean isHistoryReaded) {
        LoginSession.stone = loginUserBean.stone;

        boolean usefaceEmpty = TextUtils.isEmpty(loginUserBean.userface);
        boolean facebigEmpty = TextUtils.isEmpty(loginUserBean.facebig);

        if (facebigEmpty && !usefaceEmpty)
            loginUserBean.facebig = loginUserBean.userface;
        else if (usefaceEmpty && !facebigEmpty)
            loginUserBean.userface = loginUserBean.facebig;
        else if (facebigEmpty && usefaceEmpty) {
            loginUserBean.userface = "http://face.example/images/face/default.png";
            loginUserBean.facebig = loginUserBean.userface;
        }

        LoginSession.setUser(loginUserBean);
        LoginSession.saveUser(appContext, loginUserBean);
        // The remember flag is stored as 1 or 0; only when it is checked does the bean keep the
        // trimmed typed password, which saveRecord below then receives.
        if (rememberCheck.isChecked()) {
            PreferenceUtils.putInt(appContext, "isKeepAccount", 1);
            // 保存密码
            loginUserBean.password = passwordEdit.getText().toString().trim();
        } else {
            PreferenceUtils.putInt(appContext, "isKeepAccount", 0);
            // 不保存密码
            LoginSession.clearPassword(loginUserBean);
            loginUserBean.password = "";
        }

        // Logins started from a stored record pass true, so they are not recorded a second time.
        if (isHistoryReaded == false) {
            accountRecords.saveRecord(loginUserBean);
        }

        // Result 1 tells the caller that login succeeded; hideSoftInput still runs after finish()
        // because finish only schedules the close.
        setResult(1, new Intent());
        finish();
        LoginSessionUtils.hideSoftInput(this);
    }

    /**
     * dismissDialog throws if the dialog is not managed, so that call is guarded on its own.
     * Example: errortype 0 with two users shows the chooser; errortype 208 retries with the typed
     * input; another positive errortype shows its msg; errortype 0 with an empty list does
     * nothing; null or another type shows a generic error.
     */
    final void handleLoginResult(Object result) {
        try {
            if (waitDialog != null && !this.isFinishing()) {
                try {
                    this.dismissDialog(waitDialogId);
                } catch (Exception ex) {
                    DebugLog.logException(ex);
                }
            }
            logging = false;

            if (result != null && result instanceof LoginJsonBean) {
                LoginJsonBean loginBean = (LoginJsonBean) result;
                if (loginBean.errortype > 0 || loginBean.userlist == null)//如果出错
                {
                    if (loginBean.errortype == 208)
                        this.loginWithInput();
                    else {
                        ToastUtils.show(getApplicationContext(), loginBean.msg);
                    }
                } else if (loginBean.userlist != null && loginBean.userlist.size() > 0) {
                    if (loginBean.userlist.size() == 1) {
                        onLoginSuccess(loginBean.userlist.get(0), false);

                    } else {
                        userList = loginBean.userlist;
                        this.showDialog(userChooserDialogId, null);
                    }
                }
            }
            // 登陆出错要提示用户
            else {
                ToastUtils.show(getApplication(),
                        getResources().getString(StringRes.login_exception));
            }
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }


    /**
     * Retries with the fields as typed, trimming the account but not the password; it does not
     * check or set the logging flag.
     */
    private void loginWithInput() {
        String account = idEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        LoginTask loginTask = new LoginTask(this);
        loginTask.setAccount(account, password, "");
        loginTask.setAutoLogin(true);
        loginTask.setListener(loginListener);
        loginTask.start();
    }

    /**
     * qqLoginStarted stops a second start while one is pending. The SDK instance is created once
     * with the QQAppKey meta-data, and any valid session is logged out first so each login starts
     * a new authorization with scope "all".
     */
    private void loginWithQq() {
        try {
            if (this.qqLoginStarted)
                return;

            String qqAppkey = LoginSessionUtils.getMetaData(this, "QQAppKey");
            if (tencent == null)
                tencent = Tencent.createInstance(qqAppkey, this.getApplicationContext());
            this.logoutQq();
            this.qqLoginStarted = true;
            tencent.login(this, "all", new QqLoginListener(this));
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    /**
     * Logs out only when an instance exists and its session is still valid; failures are logged
     * and not thrown.
     */
    final void logoutQq() {
        try {
            if (tencent != null && tencent.isSessionValid())
                tencent.logout(this.getApplicationContext());
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    boolean qqLoginStarted = false;

    /**
     * Runs only when no login is in progress; the flag set here stays set until handleLoginResult
     * clears it.
     */
    public void login(String uname, String pwd) {
        if (logging) {
            DebugLog.log("................isLogining." + logging);
        } else {
            logging = true;
            LoginTask loginTask = new LoginTask(this);
            loginTask.setAccount(uname, pwd, "");
            loginTask.setListener(loginListener);
            loginTask.setAutoLogin(true);
            loginTask.start();
            LoginSessionUtils.hideSoftInput(this);
        }
    }
}
