package com.zenritro.statistics.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.example.app.LayoutResources;
import com.example.app.MenuResources;

/**
 * Entry screen of the app; it only shows a layout and a menu.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_main);
	}

	/**
	 * Returning true is what makes Android display the inflated menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuResources.main, menu);
		return true;
	}

}
