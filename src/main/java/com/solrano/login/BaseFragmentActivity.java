package com.solrano.login;

import android.support.v4.app.FragmentActivity;

/**
 * 登录模块中含Fragment的界面的基类
 */
public class BaseFragmentActivity extends FragmentActivity {
}
