/*
 * RefreshCallback whose onSuccess and onFailure are empty, so a refresh outcome triggers nothing
 * here.
 */
package com.solrano.fleamarket;

import com.solrano.lexunlottery.task.RefreshCallback;

class ReplyRefreshCallback implements RefreshCallback
{
	@SuppressWarnings("unused")
	final ReplyRefreshListener refreshListener;

	ReplyRefreshCallback(ReplyRefreshListener listener)
	{
		refreshListener = listener;
	}

	@Override
	public void onSuccess()
	{
		
	}

	@Override
	public void onFailure()
	{
		
	}
}
