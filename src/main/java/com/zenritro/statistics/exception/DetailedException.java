/*
 * Checked exception in the StatisticsException hierarchy; the message-only constructor keeps its
 * text in the message field rather than passing it to the superclass.
 */
package com.zenritro.statistics.exception;

/**
 * More detailed exception
 * 
 * 
 */
public class DetailedException extends StatisticsException {

	private static final long serialVersionUID = 1L;
	protected String message = null;

	public DetailedException() {
		super();
	}

	public DetailedException(Exception e) {
		super(e);
	}

	public DetailedException(String message) {
		super();
		this.message = message;
	}

	public DetailedException(String message, Exception e) {
		super(message, e);
	}
}
