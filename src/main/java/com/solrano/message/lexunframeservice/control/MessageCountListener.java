/*
 * Callback pair through which unread counts reach a screen, one method per count.
 */
package com.solrano.message.lexunframeservice.control;

/**
 * 未读数变化：first为未读私信数，second为未读通知数
 */
public interface MessageCountListener {
	void onFirstCountChanged(int count);

	void onSecondCountChanged(int count);
}
