/*
 * First screen of password recovery or phone binding, where the user enters a phone number.
 * onCreate inflates the layout, looks up the views, and hands the phone field, clear button,
 * get-code button, back arrow and link button to listener objects that each receive this activity.
 * It then reads operate_type from the launching intent, defaulting to 1; a value of 3 retitles the
 * screen for binding a phone. When an activity started from here returns RESULT_OK, its data is
 * passed on to this screen's own caller and the screen closes.
 */
package com.solrano.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 找回密码第一步,输入手机号码
 */

public class FindBackPwd1Act extends BaseActivity {
    /**
     * Must run before setListeners, which attaches listeners to the fields filled here; the title
     * set here is the recovery title, which onCreate may replace.
     */
    public void findViews() {
        phoneEdit = (EditText)findViewById(IdRes.et_enter_pho_number);
        getCodeButton = (Button)findViewById(IdRes.bt_get_a_code);
        backButton = (ImageView)findViewById(IdRes.back);
        titleView = (TextView)findViewById(IdRes.title);
        titleView.setText(StringRes.title_findpwd);

        linkButton = (Button)findViewById(IdRes.bt_link);
        clearPhoneButton = (ImageButton)findViewById(IdRes.ico_enter_delete);
    }

    private void setListeners() {
        phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this));

        clearPhoneButton.setOnClickListener(new ClearPhoneClickListener(this));

        getCodeButton.setOnClickListener(new GetCodeClickListener(this));

        backButton.setOnClickListener(new FindBackPwd1BackClickListener(this));
        linkButton.setOnClickListener(new LinkClickListener(this));
    }

    private Button getCodeButton, linkButton;
    private ImageView backButton;
    private TextView titleView;
    /**
     * Package-private so the listener objects in this package can read the field.
     */
    EditText phoneEdit;
    ImageButton clearPhoneButton;
    /**
     * Holds 1 until onCreate overwrites it from the intent; 3 is the only value this class reacts
     * to.
     */
    int operateType = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("......find1.................onActivityResult.......");
        // Chains success back up the stack: the next step's RESULT_OK and data become this
        // screen's result, so its caller gets the same intent.
        if (resultCode == Activity.RESULT_OK) {
            System.out.println("......find1.................onActivityResult.......setResult");
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        // Runs for every result code, including the forwarded-success case after finish().
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.site_findback_password);

        findViews();
        setListeners();
        operateType = getIntent().getIntExtra("operate_type", 1);
        // Runs after findViews, so for type 3 the binding title replaces the recovery title set
        // there.
        if(operateType == 3){
            titleView.setText(StringRes.title_bind_phone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, so a caller waiting for a result gets
        // RESULT_CANCELED unless a result was set earlier.
        if (keyCode == KeyEvent.KEYCODE_BACK) // 拦截掉手机键盘上的返回...
        {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
