/*
 * Reacts to the end of a pull-to-refresh task by resetting the owning TopicListController and
 * reloading its first page. listType 1 reloads the page list and listType 2 the topic list.
 */
package com.solrano.fleamarket.util;

import com.solrano.lexunlottery.task.TaskCallback2;

class RefreshCallback implements TaskCallback2
{
	final RefreshListener refresh;

	RefreshCallback( RefreshListener refresh )
	{
		super();
		this.refresh = refresh;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onFinish()
	{
		refresh.owner.resetState();
		// Passes true so no progress dialog appears; any other list type is only reset.
		switch( refresh.owner.listType )
		{
			case 1:
				refresh.owner.loadPageTopics(true);
				break;
			case 2:
				refresh.owner.loadTopics(true);
				break;
		}
	}
}
