/*
 * Inserts the tapped face into the topic editor: FaceUtils turns the grid position into a span,
 * which is appended to the end of contentEdit.
 */
package com.solrano.fleamarket;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.fleamarket.util.FaceUtils;

/**
 * 选择某个表情时
 */
class WriteTopicFaceClickListener implements AdapterView.OnItemClickListener {
	final WriteTopicAct activity;

	WriteTopicFaceClickListener(WriteTopicAct writeTopicAct) {
		activity = writeTopicAct;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null span or any exception leaves the text unchanged, and the exception is only
		// printed.
		try {
			SpannableString span = FaceUtils.createFaceSpan(activity.activity,
					position);
			if (span != null) {
				activity.contentEdit.append(span);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
