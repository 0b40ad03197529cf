/*
 * Handles the paint screen's message codes: undo for whichever mode is active, and save followed
 * by returning the image path to the caller.
 */
package com.solrano.message.ex.doodle;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrano.fleamarket.R;

/**
 * 1 撤销（涂鸦撤销最后一笔，手写删除最后一个字），5 保存为图片并返回路径（pic_path）
 */
class PaintHandler extends Handler {
	final PaintActivity activity;

	PaintHandler(PaintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.isDoodling) {
				activity.doodleView.undo();
			} else if (!activity.bitmaps.isEmpty()) {
				activity.bitmaps.remove(activity.bitmaps.size() - 1);
				((FingerShowView) activity.findViewById(com.solrano.common.resource.IdRes.fingerShowView)).refresh();
			}
			break;
		case 5:
			String path = activity.isDoodling ? activity.saveDrawing() : activity.saveCanvas();
			// A null path means nothing was saved, so the screen stays open and shows a toast.
			if (path == null) {
				Toast.makeText(activity, R.string.doodle_nothing_to_send, Toast.LENGTH_SHORT).show();
			} else {
				Intent data = new Intent();
				data.putExtra("pic_path", path);
				// The caller receives the saved file path in the pic_path extra together with
				// RESULT_OK.
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
