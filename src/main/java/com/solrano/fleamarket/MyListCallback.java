/*
 * Holds the MyListAct for a topic list observer and declares no methods of its own.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.adapter.TopicListObserver;

class MyListCallback implements TopicListObserver {
	final MyListAct activity;

	MyListCallback(MyListAct myListAct) {
		super();
		activity = myListAct;
	}

}
