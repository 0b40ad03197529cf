/*
 * Hosts the verification-code step of password recovery as fragments and receives its outcomes
 * through FindBackPwdCallback. onCreate reads phone, show_phone and operate_type from the intent,
 * adds a CheckCodeFragment configured with them, and binds the back arrow. When accounts arrive
 * for a code, operate type 2 goes straight to NewPwdAct using the stored session's user. Other
 * types swap in a SelectAccountFragment when there are several accounts, or open NewPwdAct when
 * there is exactly one. firstStep tracks which fragment is showing, so goBack can either finish or
 * restore a fresh CheckCodeFragment.
 */
package com.solrano.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.common.util.DebugLog;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.login.dialog.DialogFactory;
import com.solrano.login.utils.LoginSession;

import java.util.List;

/**
 * 找回密码第二步,输入验证码
 */

public class FindBackPwdActivity extends BaseFragmentActivity implements View.OnClickListener, FindBackPwdCallback {
    /**
     * Only operate type 3 acts here, returning the phone to the caller as RESULT_OK and closing;
     * for any other type the call only logs.
     */
    @Override
    public void onDone(Object obj) {

        DebugLog.log("done(Object obj)  ......");
        if (operateType == 3) {
            DebugLog.log("done(Object obj)  ......setResult   ");
            setResult(Activity.RESULT_OK, new Intent().putExtra("phone", phone));
            finish();
        }
    }

    @Override
    public void onAccountsLoaded(List<BaseUserBean> users, String code) {
        DebugLog.log("      done       ");

        if (operateType == 2) {
            // For type 2 the user id and nick come from the saved session loaded here, not from
            // the users list.
            LoginSession session = new LoginSession(this);
            session.load(this);
            Intent intent = new Intent(this, NewPwdAct.class);
            intent.putExtra("operate_type", operateType);
            intent.putExtra("userid", session.getUserId());
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            intent.putExtra("nick", session.getNick());

            startActivity(intent);
        }
        else {
            if (users != null && users.size() > 1) {
                // Cleared so that back or goBack returns to the code step instead of finishing.
                firstStep = false;
                titleView.setText(StringRes.title_select_account);
                SelectAccountFragment accountFragment = new SelectAccountFragment();
                accountFragment.setUsers(users);
                replaceFragment(accountFragment);
                // Set after the replace is requested; commitAllowingStateLoss schedules the
                // transaction to run later on the main thread instead of running it at once.
                accountFragment.phone = phone;
                accountFragment.code = code;
            }
            else if (users != null && users.size() == 1) {
                Intent intent = new Intent(this, NewPwdAct.class);
                BaseUserBean user = users.get(0);
                intent.putExtra("userid", user.userid);
                intent.putExtra("phone", phone);
                intent.putExtra("code", code);
                intent.putExtra("nick", user.nick);

                startActivity(intent);
            }
        }
    }

    /**
     * True while the CheckCodeFragment is showing, false while the account picker is showing.
     */
    boolean firstStep = true;

    /**
     * Swaps whatever sits in the container; commitAllowingStateLoss lets this run even after state
     * was saved, and any exception is logged instead of thrown.
     */
    private void replaceFragment(Fragment fragment) {
        if (fragment == null)
            return;

        try {
            FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
            trasaction.replace(IdRes.id_containerBody, fragment);
            trasaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    /**
     * Used once for the first fragment, when the container is still empty; otherwise it behaves
     * like replaceFragment.
     */
    private void addFragment(Fragment fragment) {
        if (fragment == null)
            return;

        try {
            FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
            trasaction.add(IdRes.id_containerBody, fragment);
            trasaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    /**
     * Relies on readIntent having run, since it copies phone, showPhone and operateType into the
     * new fragment; it also finds backButton, which bindListeners needs.
     */
    public void initViews() {
        CheckCodeFragment fragment = new CheckCodeFragment();
        addFragment(fragment);
        fragment.setPhone(phone);
        fragment.operateType = operateType;
        fragment.showPhone = showPhone;
        backButton = (ImageView) findViewById(IdRes.back);
        titleView = (TextView) findViewById(IdRes.title);
        titleView.setText(StringRes.title_checkcode);
    }

    public void bindListeners() {
        backButton.setOnClickListener(new FindBackPwdBackClickListener(this));
    }

    private ImageView backButton;
    private TextView titleView;

    String phone = "", showPhone = "";
    /**
     * Filled by readIntent with a default of 1; 2 and 3 select the special paths in
     * onAccountsLoaded and onDone.
     */
    int operateType;

    public void readIntent() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        showPhone = intent.getStringExtra("show_phone");
        operateType = intent.getIntExtra("operate_type", 1);
        DebugLog.log("FindBackPwd2Act-->" + phone);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.findback_pwd);

        // The order matters: intent values, then views and fragment, then listeners that use those
        // views.
        readIntent();
        initViews();
        bindListeners();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 5 is handled here; other ids get Activity's default result.
        if (id == 5) {
            return DialogFactory.createWaitDialog(this, "");
        }

        return super.onCreateDialog(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same fragment-aware path as goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) // 拦截掉手机键盘上的返回...
        {
            DebugLog.log("onKeyDown...KeyEvent.KEYCODE_BACK");
            goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void goBack() {
        DebugLog.log("  goback ......");
        // Example: with the picker showing, back restores a new CheckCodeFragment with the same
        // phone, showPhone and type and resets the title; a second back then finishes.
        if (firstStep) {
            finish();
        } else {
            firstStep = true;
            CheckCodeFragment fragment = new CheckCodeFragment();
            replaceFragment(fragment);
            fragment.setPhone(phone);
            fragment.operateType = operateType;
            fragment.showPhone = showPhone;
            titleView.setText(StringRes.title_checkcode);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
