/*
 * Chooses how to log in when the start screen opens. onCreate shows the start layout and starts a
 * background LoginRunnable thread. It then posts message 0 to a LodingHandlerCallback handler
 * after 1000 ms and runs autoLogin on the UI thread. autoLogin first tries the userid and lxt
 * intent extras through loginByTicket. If that call returns false, it re-logs in any stored
 * LoginSession with its own user id and ticket. Each login path catches and prints its exceptions,
 * so a failed login never stops the activity.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solrano.common.util.NetworkUtil;
import com.solrano.login.helper.LoginHelper;
import com.solrano.login.utils.LoginSession;

public class LodingActivity extends BaseActivity {
    /**
     * Re-logs in with credentials from the stored session. The password is passed as an empty
     * string, and failures go to LoginFailCallback, unlike the success callback used by
     * loginByTicket.
     */
    private void loginByUserId(int userId, String lxt) {
        try {
            LoginHelper loginHelper = new LoginHelper(this);
            loginHelper.setAutoLogin(true);
            // The numeric id becomes its decimal string, so 12345 is passed as "12345".
            loginHelper.setAccount(new StringBuilder(String.valueOf(userId)).toString(), "", lxt);
            loginHelper.setListener(new LoginFailCallback(this));
            loginHelper.login();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs in with the ticket handed over in the intent, unless that session is already active
    // or there is no network to switch sessions.
    private boolean loginByTicket(int userId, String lxt) {
        boolean result = false;
        // A null or empty ticket skips everything and returns false, which sends autoLogin to the
        // stored-session fallback.
        if (!TextUtils.isEmpty(lxt)) {
            try {
                LoginSession loginSession = new LoginSession(this.activity);
                if (loginSession.isLoggedIn()) {
                    // If the same ticket is already active, or the device is offline, the current
                    // session is kept and false is returned. autoLogin then re-logs in that stored
                    // session instead.
                    if (lxt.equals(loginSession.getLxt()) || !NetworkUtil.isConnected(this.activity)) {
                        return result;
                    }
                    // The old session is cleared before the new ticket is used, so two accounts
                    // never overlap.
                    LoginSession.clearSession(this.activity, true, false);
                }
                LoginHelper loginHelper = new LoginHelper(this.activity);
                loginHelper.setAutoLogin(true);
                loginHelper.setAccount(new StringBuilder(String.valueOf(userId)).toString(), "", lxt);
                loginHelper.setListener(new LoginSuccessCallback(this));
                loginHelper.login();
                // True only means login() returned without throwing, not that the server accepted
                // the ticket.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        new Thread(new LoginRunnable(this)).start();
        Handler handler = new Handler(new LodingHandlerCallback(this));
        handler.sendEmptyMessageDelayed(0, 1000L);
        autoLogin();
    }

    private void autoLogin() {
        try {
            if (!loginFromIntent()) {
                LoginSession loginSession = new LoginSession(this.activity);
                if (loginSession.isLoggedIn()) {
                    loginByUserId(loginSession.getUserId(), loginSession.getLxt());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean loginFromIntent() {
        boolean result = false;
        try {
            Intent intent = getIntent();
            // A missing extra yields user id 0.
            int userid = intent.getIntExtra("userid", 0);
            String lxt = intent.getStringExtra("lxt");
            System.out.println("getScheme: userid  " + userid);
            // The ticket itself is never printed, only a mask when it is present.
            System.out.println("getScheme: lxt  " + (TextUtils.isEmpty(lxt) ? "" : "***"));
            result = loginByTicket(userid, lxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
