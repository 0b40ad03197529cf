/*
 * Receives the joined text of one recognition session once its last result arrives.
 */
package com.solrano.message.ex.speech;

public interface ResultCallback {
	void onText(String text);
}
