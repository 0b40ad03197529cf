/*
 * Handles taps in the reply editor's emoji grid. The delete cell sends a delete key press and
 * returns. Any other face is checked against the 256-character limit and then inserted as a span
 * into the comment box.
 */
package com.solrano.fleamarket;

import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.fleamarket.adapter.FaceGridAdapter;
import com.solrano.fleamarket.util.FaceUtils;
import com.solrano.fleamarket.util.ToastUtil;

/**
 * 表情列表项点击事件监听器
 */
class SendRefReplyEmojiItemClickListener implements AdapterView.OnItemClickListener
{
	final SendRefReplyAct sendAct;

	SendRefReplyEmojiItemClickListener(SendRefReplyAct act)
	{
		super();
		sendAct = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id)
	{
		// 处理输入长度
		try
		{
			if (parent != null && parent.getAdapter() != null)
			{
				String pathString = ((FaceGridAdapter)parent.getAdapter())
					.getFacePath(position);
				
				// The delete cell never inserts a face; it only removes input through the key
				// event.
				if ("DELETE_BTN".equals(pathString))
				{
					sendAct.dispatchKeyDown(KeyEvent.KEYCODE_DEL);
					return;
				}
				else
				{
					if (sendAct.commentEdit != null)
					{
						String textInput = sendAct.commentEdit.getText().toString();
						// Room left is 256 minus the face path length; e.g. a 10-character path
						// rejects text already at 246 characters or more.
						int inputMax = 256 - pathString.length();
						if (textInput != null && textInput.length() >= inputMax)
						{
							ToastUtil.showToast(sendAct.activity, "很抱歉，您的输入超过了最大字数256");
							return;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Errors in the length check are printed and fall through, so the face is still
			// inserted.
			e.printStackTrace();
		}
		
		try
		{
			// The span is built from the grid position, not from the path read above.
			SpannableString faceString = FaceUtils.createFaceSpan(sendAct.activity, position);						
			if (sendAct.commentEdit != null && faceString != null)
			{
				FaceUtils.insertFace(sendAct.commentEdit, faceString);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
