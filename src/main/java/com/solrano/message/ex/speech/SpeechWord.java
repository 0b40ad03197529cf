/*
 * One candidate word with its score, filled by Gson from the short JSON keys.
 */
package com.solrano.message.ex.speech;

import com.google.gson.annotations.SerializedName;

public class SpeechWord {
	@SerializedName("sc")
	public float score;
	@SerializedName("w")
	public String word;

	@Override
	public String toString() {
		return "IatDataBean [sc=" + score + ", w=" + word + "]";
	}
	
	
}
