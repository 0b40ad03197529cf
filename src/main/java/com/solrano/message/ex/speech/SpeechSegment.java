/*
 * One segment of a result: a begin value and its candidate words, of which only the first is used.
 */
package com.solrano.message.ex.speech;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpeechSegment {
	@SerializedName("bg")
	public int begin;
	@SerializedName("cw")
	public List<SpeechWord> words;

	@Override
	public String toString() {
		return "IatDataListBean [bg=" + begin + ", cw=" + words + "]";
	}
	

}
