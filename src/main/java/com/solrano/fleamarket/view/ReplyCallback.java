/*
 * Declares callbacks for a request's start, success, error and end, and for inserting or appending
 * text.
 */
package com.solrano.fleamarket.view;

public interface ReplyCallback {
	void onRequestStart();
	void onRequestSuccess(String tips);
	void onRequestEnd();
	void onRequestError(String errInfo);
	void onInsertText(String text);
	void onAppendText(String text);
}
