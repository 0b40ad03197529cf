/*
 * Linear layout fixed to vertical orientation. Each constructor sets it after super, so any
 * orientation from XML attributes is overridden.
 */
package com.solrano.fleamarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ReplyFloor extends LinearLayout{
	public ReplyFloor(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
	}
	public ReplyFloor(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
	}
	 
	
}
