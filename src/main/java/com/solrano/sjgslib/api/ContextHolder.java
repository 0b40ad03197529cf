/*
 * Holds the Context passed to its constructor in a private field.
 */
package com.solrano.sjgslib.api;

import android.content.Context;

public class ContextHolder {
	private Context context;
	
	public ContextHolder(Context _c){
		this.context = _c;
	}
}
