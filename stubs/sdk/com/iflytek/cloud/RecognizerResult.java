// Stand-in for the iFlytek MSC RecognizerResult: one chunk of a recognition result, as its JSON text.
package com.iflytek.cloud;

public class RecognizerResult {

	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
