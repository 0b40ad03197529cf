/*
 * Turns an HTML image source into a drawable through the list item's resource lookup, returning
 * null when the lookup gives -1, and sizes any drawable to its intrinsic bounds so it can be
 * drawn.
 */
package com.solrano.message.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * 用于获取html文本中的图片资源
 */
class MessageImageGetter  implements Html.ImageGetter {
	
	final MessageListItem listItem;
	
	MessageImageGetter(MessageListItem listItem) {
		super();
		this.listItem = listItem;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		
		int id = listItem.getImageResId(source);
		if (id != -1) {
			drawable = listItem.getResources().getDrawable(id);
		}
		
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		return drawable;
	}
	
}
