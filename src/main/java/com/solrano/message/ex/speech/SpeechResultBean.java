/*
 * Gson model of one recognition result chunk: its sequence number, last-chunk flag, begin and end
 * values, and the word segments that SpeechRecognizerHelper reads.
 */
package com.solrano.message.ex.speech;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpeechResultBean {
	@SerializedName("sn")
	public int sequence;
	@SerializedName("ls")
	public boolean isLast;
	@SerializedName("bg")
	public int begin;
	@SerializedName("ed")
	public int end;
	@SerializedName("ws")
	public List<SpeechSegment> words;

	@Override
	public String toString() {
		return "IatJsonBean [sn=" + sequence + ", ls=" + isLast + ", bg=" + begin
				+ ", ed=" + end + ", ws=" + words + "]";
	}
	
	
}
