/*
 * A service with no behaviour of its own. onBind returns null, so it cannot be bound.
 */
package com.solrano.fleamarket.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
