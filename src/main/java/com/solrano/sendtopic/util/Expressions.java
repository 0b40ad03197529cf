/*
 * Drawable ids for the faces, indexed in parallel with FaceUtils.faceCodes. ExpressionUtil looks
 * both arrays up by the same index.
 */
package com.solrano.sendtopic.util;

import com.solrano.sendtopic.DrawableIds;

/**
 * 表情图片，顺序与 FaceUtils.faceCodes（BQ1001 … BQ1031、BQ1035）一致。
 */
public class Expressions {
	/**
	 * A face must be added at the same position in both arrays; ExpressionUtil only uses indexes
	 * below the shorter array's length, and a mismatch shows the wrong image.
	 */
	public static int[] expressionImgs = {
			DrawableIds.face_bq1001,
			DrawableIds.face_bq1002,
			DrawableIds.face_bq1003,
			DrawableIds.face_bq1004,
			DrawableIds.face_bq1005,
			DrawableIds.face_bq1006,
			DrawableIds.face_bq1007,
			DrawableIds.face_bq1008,
			DrawableIds.face_bq1009,
			DrawableIds.face_bq1010,
			DrawableIds.face_bq1011,
			DrawableIds.face_bq1012,
			DrawableIds.face_bq1013,
			DrawableIds.face_bq1014,
			DrawableIds.face_bq1015,
			DrawableIds.face_bq1016,
			DrawableIds.face_bq1017,
			DrawableIds.face_bq1018,
			DrawableIds.face_bq1019,
			DrawableIds.face_bq1020,
			DrawableIds.face_bq1021,
			DrawableIds.face_bq1022,
			DrawableIds.face_bq1023,
			DrawableIds.face_bq1024,
			DrawableIds.face_bq1025,
			DrawableIds.face_bq1026,
			DrawableIds.face_bq1027,
			DrawableIds.face_bq1028,
			DrawableIds.face_bq1029,
			DrawableIds.face_bq1030,
			DrawableIds.face_bq1031,
			DrawableIds.face_bq1035 };
}
