/*
 * Checked exception for message module failures, carrying a message and optionally the underlying
 * cause.
 */
package com.solrano.message.exception;

/**
 * 消息模块中的操作失败（如录像准备失败）
 */
public class MessageException extends Exception {
	private static final long serialVersionUID = 1L;

	public MessageException(String message) {
		super(message);
	}

	public MessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
