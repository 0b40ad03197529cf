/*
 * Second password-recovery screen, where the user types the verification code sent to a phone
 * number. onCreate inflates the layout, binds the next-step, resend-code and back views to
 * listener objects that hold this activity, then reads the phone extra. It shows that phone,
 * formatted by ImageFileUtils.formatPhone and underlined in orange, between two tip strings. A
 * FindBackPwd2Handler bound to this activity is created along with the instance, and dialog id 7
 * produces a wait dialog with an empty message.
 */
package com.solrano.login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.common.util.DebugLog;
import com.solrano.login.dialog.DialogFactory;
import com.solrano.login.utils.ImageFileUtils;

/**
 * 找回密码第二步,输入验证码
 */

public class FindBackPwd2Act extends BaseFragmentActivity {
    /**
     * Must run before setListeners, because the listeners are attached to the views found here.
     */
    public void findViews() {
        codeEdit = (EditText)findViewById(IdRes.tv_enter_code);
        nextButton = (Button)findViewById(IdRes.next_one);
        tipsView = (TextView)findViewById(IdRes.tv_tips_code);
        getCodeAgainView = (TextView)findViewById(IdRes.get_a_code_again);
        backView = (ImageView)findViewById(IdRes.back);
        titleView = (TextView)findViewById(IdRes.title);
        titleView.setText(StringRes.title_checkcode);
    }

    private void setListeners() {
        nextButton.setOnClickListener(new NextStepClickListener(this));

        getCodeAgainView.setOnClickListener(new GetCodeAgainClickListener(this));

        backView.setOnClickListener(new FindBackPwd2BackClickListener(this));
    }

    private Button nextButton;
    private TextView tipsView, getCodeAgainView;
    private TextView titleView;
    private ImageView backView;
    EditText codeEdit;
    /**
     * Starts empty, but onCreate replaces it with the "phone" extra, which is null if the
     * launching intent did not set one.
     */
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.get_code);

        findViews();
        setListeners();

        this.phone = this.getIntent().getStringExtra("phone");
        // Html.fromHtml turns the font and U tags into styled spans, so only the phone number
        // appears orange and underlined between the two tip texts.
        tipsView.setText(Html.fromHtml(getString(StringRes.tips_code) + "<font color='#fb7d32'><U>" + ImageFileUtils.formatPhone(phone) + "</U></font>" + getString(StringRes.tips_code2)));

        DebugLog.log("FindBackPwd2Act-->" + phone);
    }

    /**
     * Built during field initialisation, before onCreate runs, and holds a reference to this
     * activity.
     */
    Handler handler = new FindBackPwd2Handler(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 7 is handled here; any other id falls through to Activity's default, which
        // returns null.
        if (id == 7) {
            return DialogFactory.createWaitDialog(this, "");
        }

        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this step directly instead of passing the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) // 拦截掉手机键盘上的返回...
        {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
