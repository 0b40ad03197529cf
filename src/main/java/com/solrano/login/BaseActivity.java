package com.solrano.login;

import android.app.Activity;

/**
 * 登录模块界面的基类。
 * 不继承FragmentActivity：UpdateUserinfoActivity以控件id作为requestCode，超出FragmentActivity允许的16位。
 */
public class BaseActivity extends Activity {
}
