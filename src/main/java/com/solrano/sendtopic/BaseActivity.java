/*
 * Base for activities. onCreate hides the title bar, keeps the activity as mContext and registers
 * it in ActivityRegistry under its TAG, and onDestroy unregisters it under the same TAG. onResume
 * also calls ActivityUtils.onResume. Subclasses supply initView, initData and initEvent and call
 * them themselves.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.solrano.sendtopic.manager.ActivityRegistry;
import com.solrano.sendtopic.util.ActivityUtils;

public abstract class BaseActivity extends Activity{

	// 该Activity的标志
	public String TAG = "BaseActivity";

	protected int mType = 0;

	public Context mContext;

	public abstract void initView();

	public abstract void initData();

	public abstract void initEvent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		this.mType = 0;
		// Replaces any TAG a subclass set before calling super, so the registry key is the local
		// class name.
		this.TAG = this.getLocalClassName();

		ActivityRegistry.getInstance().register(TAG, this);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance().unregister(TAG);
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		System.out.println("onKeyDown...");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("onKeyDown...KeyEvent.KEYCODE_BACK    finish");
			// Back finishes the activity directly and returns false instead of passing the key on
			// to Activity.
			BaseActivity.this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		ActivityUtils.onResume(this);
	}

	
}
