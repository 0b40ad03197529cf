package com.solrano.fleamarket.util;

import android.content.Context;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.fleamarket.adapter.FaceGridAdapter;

/**
 * Inserts the clicked face into the input. The DELETE_BTN cell acts as a delete key.
 */
class FaceItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		try {
			if (parent != null && parent.getAdapter() != null) {
				String text = ((FaceGridAdapter) parent.getAdapter()).getFacePath(pos);
				if ("DELETE_BTN".equals(text)) {
					owner.sendKeyDown(KeyEvent.KEYCODE_DEL);
					return;
				} else if (owner.inputEditText != null) {
					CharSequence de = owner.inputEditText.getText().toString();
					// The limit counts the face name's length. At 250 chars, a 6-char name fails
					// because 250 >= 256 - 6.
					if (de != null && de.length() >= 256 - text.length()) {
						ToastUtil.showToast((Context) owner.activity, "很抱歉，您的输入超过了最大字数256");
						return;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// This runs in a separate try, so a failure in the length check above is only logged and
		// the face is still inserted.
		try {
			SpannableString icon = FaceUtils.createFaceSpan(owner.activity, pos);
			if (owner.inputEditText != null && icon != null) {
				FaceUtils.insertFace(owner.inputEditText, icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final ReplyPanel owner;

	FaceItemClickListener(ReplyPanel owner) {
		this.owner = owner;
	}
}
