/*
 * Maps a trade type code to its short Chinese label; any unlisted code falls back to the topic
 * label.
 */
package com.solrano.fleamarket.util;

public class FMHelper {

	public static String tradeType(int tp){
		if(tp==25){
			return "购";
		}else if(tp==26){
			return "售";
		}else if(tp==27){
			return "换";
		}else if(tp==28){
			return "见证";
		}else if(tp==21){
			return "话题";
		}else if(tp==15){
			return "活动";
		}
		return "话题";
	}
	
}
