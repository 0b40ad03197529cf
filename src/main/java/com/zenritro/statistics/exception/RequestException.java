/*
 * Checked exception for HTTP request failures; each constructor forwards to the matching
 * DetailedException constructor, so message-only instances keep their text in that field.
 */
package com.zenritro.statistics.exception;

/**
 * What exception happened during HTTP request.
 * 
 */
public class RequestException extends DetailedException {

	private static final long serialVersionUID = 1L;

	public RequestException() {
		super();
	}

	public RequestException(String message) {
		super(message);
	}

	public RequestException(String message, Exception e) {
		super(message, e);
	}
}
