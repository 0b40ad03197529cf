package com.zenritro.statistics.exception;

/**
 * Base exception class that the other exception classes extend.
 * 
 */
public class StatisticsException extends Exception {
	/**
	 * Fixed serial id. The two constructors below carry no message, or only a cause.
	 */
	private static final long serialVersionUID = 1L;

	public StatisticsException() {
	}

	/**
	 * @param e
	 *            any type of exception
	 */
	public StatisticsException(Exception e) {
		super(e);
	}

	/**
	 * @param message
	 *            exception message
	 * @param e
	 *            any type of exception
	 */
	public StatisticsException(String message, Exception e) {
		super(message, e);
	}
}
