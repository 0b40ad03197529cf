package com.zenritro.statistics.http;

/**
 * HTTP response: the status code as text and the whole body.
 * 
 */
public class HttpResponse2 {
	private final String status;
	private final String content;

	public HttpResponse2(String status, String content) {
		this.status = status;
		this.content = content;
	}

	/**
	 * True for a 2xx status.
	 */
	public boolean isSuccessful() {
		try {
			int code = Integer.parseInt(status);
			return code >= 200 && code < 300;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public String getStatusCode() {
		return status;
	}

	public String getContent() {
		return content;
	}
}
