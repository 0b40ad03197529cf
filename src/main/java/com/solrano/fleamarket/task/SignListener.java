/*
 * Receives the SignBean that KeySignTask produces, which is never null there.
 */
package com.solrano.fleamarket.task;

import com.solrano.fleamarket.bean.SignBean;

public interface SignListener {
	void onSignResult(SignBean result);
}
