/*
 * Turns messages from KeyboardListener and the adapters into fragment updates. Message 1 calls the
 * keyboard-hidden hook, and 2 also closes the panel and resets the buttons. Message 10 forgets a
 * deleted attachment, and any other value, such as 3, does nothing.
 */
package com.solrano.sendtopic.post;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrano.sendtopic.bean.CAPP;

public class CompositeHandler extends Handler {

	final CompositeFragment owner;

	public CompositeHandler(CompositeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		if (msg.what == 1) {
			owner.onKeyboardHidden();

			System.out.println("INPUT_HINDE ");
		} else if (msg.what == 2) {
			owner.onKeyboardShown();


			System.out.println("INPUT_SHOW ");
			
			owner.hideResPanel();
			owner.resetButtons();
			
		} else if (msg.what == 10) {
			// an attachment was deleted
			try {
				// obj must be the attachment's local path. It is removed from adjunctMap and
				// CAPP's upload list, and both counts are then recomputed from the lists as they
				// stand.
				Object obj = msg.obj;
				String localPath = (String) obj;
				Log.v(owner.tag, "delete:  "+localPath);
				
				owner.article.adjunctMap.remove(localPath);
				CAPP.removeUploadList(localPath);
				owner.setCountText(owner.attCount, owner.resList);
				owner.setCountText(owner.picCount, owner.picList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
