/*
 * Turns face codes in text into inline images. Each code at index i of FaceUtils.faceCodes is
 * drawn with the drawable at index i of Expressions.expressionImgs, scaled to a 24 dip square.
 */
package com.solrano.sendtopic.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.solrano.fleamarket.util.FaceUtils;

/**
 * 表情：内容里的表情代码（如 BQ1001）显示为表情图。
 */
public class ExpressionUtil {

	/**
	 * 把 content 中的表情代码换成表情图；content 为 null 时得到空串。
	 */
	public static SpannableString getExpressionString(Context context, String content) {
		SpannableString ss = new SpannableString(content == null ? "" : content);
		if (TextUtils.isEmpty(content)) {
			return ss;
		}
		// The loop stops at the shorter of the two arrays, so codes without a matching image stay
		// as text.
		for (int i = 0; i < FaceUtils.faceCodes.length && i < Expressions.expressionImgs.length; i++) {
			String code = FaceUtils.faceCodes[i];
			int from = content.indexOf(code);
			// The search resumes after each match, so repeated codes all get spans: in
			// "BQ1001hiBQ1001", spans cover 0–6 and 8–14.
			while (from >= 0) {
				ss.setSpan(createSpan(context, i), from, from + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				from = content.indexOf(code, from + code.length());
			}
		}
		return ss;
	}

	public static SpannableString toSpannable(Context context, String content) {
		return getExpressionString(context, content);
	}

	/**
	 * 第 position 个表情：文字为表情代码，显示为表情图。
	 */
	public static SpannableString getFaceSpan(Context context, int position) {
		// A position outside faceCodes throws ArrayIndexOutOfBoundsException.
		String code = FaceUtils.faceCodes[position];
		SpannableString ss = new SpannableString(code);
		ss.setSpan(createSpan(context, position), 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	private static ImageSpan createSpan(Context context, int position) {
		Drawable d = context.getResources().getDrawable(Expressions.expressionImgs[position]);
		int size = ActivityUtils.dip2px(context, 24);
		d.setBounds(0, 0, size, size);
		// ALIGN_BOTTOM aligns the image with the bottom of the line rather than the text baseline.
		return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
	}
}
