/*
 * Single-method callback whose onDone runs once some processing has finished.
 */
package com.solrano.fleamarket;

public interface DoneCallback
{
	/**
	 * 处理完成之后的回调处理
	 */
	public void onDone();
}
