/*
 * Maps a trade type id to its short Chinese label. The ids 25 to 28, 21 and 15 are listed, and 21
 * shares its label with every unlisted id.
 */
package com.solrano.fleamarket.util;

public class TradeTypeNames
{
	public static String getTypeName( int typeId )
	{
		String strRet;
		if( typeId== 25 ){
			strRet = "购";	
		}else if( typeId == 26 ){
			strRet = "售";
		}else if( typeId == 27 ){
			strRet = "换";
		}else if( typeId ==28 ){
			strRet = "见证";
		}else if( typeId==21 ){
			strRet = "话题";
		}else if( typeId==15 ){
			strRet = "活动";	
		}else{
			strRet = "话题";
		}
		
		return strRet;
	}
}
