/*
 * Handles taps on the publish screen's emoji grid. The delete cell sends a delete key to the
 * activity. Any other cell inserts its face span into the description field, unless the field's
 * text would reach the 256-character limit. The lookup and the span insertion run in separate try
 * blocks, so an exception during the length check still lets the insertion run.
 */
package com.solrano.fleamarket;

import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.fleamarket.adapter.FaceGridAdapter;
import com.solrano.fleamarket.util.FaceUtils;
import com.solrano.fleamarket.util.ToastUtil;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final PublishAct activity;

    EmojiItemClickListener(PublishAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {
            if (null != arg0 && null != arg0.getAdapter()) {
                // The path comes from the grid's adapter at the tapped position. A null adapter
                // skips both the delete check and the length check.
                String facePath = ((FaceGridAdapter) arg0.getAdapter()).getFacePath(arg2);
                if ("DELETE_BTN".equals(facePath)) {
                    activity.sendKeyDown(KeyEvent.KEYCODE_DEL);
                    return;
                } else {
                    if (activity.descriptionEdit != null) {
                        String content = activity.descriptionEdit.getText().toString();
                        // The limit is reduced by the face path's length. For example, a
                        // 10-character path gives a size of 246, so text of 246 characters or more
                        // is refused with a toast.
                        int size = 256 - facePath.length();
                        if (content != null && content.length() >= size) {
                            ToastUtil.showToast(activity.activity,
                                    "很抱歉，您的输入超过了最大字数256");
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The span is built from the position, not from facePath. It is inserted only when
            // both the field and the span are non-null.
            SpannableString spanStr = FaceUtils.createFaceSpan(activity.activity, arg2);
            if (null != activity.descriptionEdit && null != spanStr) {
                FaceUtils.insertFace(activity.descriptionEdit, spanStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
