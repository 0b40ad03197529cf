/*
 * Handles taps in TradeDetailAct's emoticon grid. The delete cell sends a delete key. Any other
 * cell inserts the face span for its position into messageEdit, unless the text is already too
 * close to the 256-character limit.
 */
package com.solrano.fleamarket;

import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.fleamarket.adapter.FaceGridAdapter;
import com.solrano.fleamarket.util.FaceUtils;
import com.solrano.fleamarket.util.ToastUtil;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
	final TradeDetailAct activity;
	
	FaceItemClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		try {
			String filePath = null;
			if (parent != null && parent.getAdapter() != null) {
				FaceGridAdapter adapter = (FaceGridAdapter) parent.getAdapter();
				filePath = adapter.getFacePath(position);
				// "DELETE_BTN" marks the backspace cell. It sends KEYCODE_DEL and returns before
				// any face is inserted.
				if ("DELETE_BTN".equals(filePath)) {
					activity.sendKeyEvent(KeyEvent.KEYCODE_DEL);
					return;
				} else {
					if(activity.messageEdit != null){
						String content = activity.messageEdit.getText().toString();
						int maxWord = 256;
						int faceLength = filePath.length();
						// Room left is 256 minus the face path length. For example, a 6-character
						// path blocks insertion once the content reaches 250 characters.
						int length = maxWord - faceLength;
						if(content != null && content.length() >= length){
							ToastUtil.showToast(activity.activity,
									"很抱歉，您的输入超过了最大字数" + maxWord);
							return;
						}
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Runs even if the block above threw, since that exception is only logged. The span is
		// built from the grid position, not from filePath.
		try {
			SpannableString face = FaceUtils.createFaceSpan(activity.activity,
					position);
			if (activity.messageEdit != null && face != null) {
				FaceUtils.insertFace(activity.messageEdit, face);
			} 

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
