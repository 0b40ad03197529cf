/*
 * Re-exports view ids from R.id under identical names, so callers can look up views through this
 * holder instead of R. Every value is a direct R.id reference, and none is a literal.
 */
package com.solrano.lexungallery;

public final class IdResources {

	public static final int text_title=R.id.text_title;
	public static final int text1=R.id.text1;
	public static final int progress=R.id.progress;
	public static final int update_dialog_text=R.id.update_dialog_text;
	
	public static final int tips_layout=R.id.tips_layout;
	public static final int tips_content=R.id.tips_content;
	
	
	
	public static final int gallery_bottom_img_des=R.id.gallery_bottom_img_des;
	public static final int bottom_back_bt=R.id.bottom_back_bt;
	public static final int bottom_down_bt=R.id.bottom_down_bt;
	public static final int gallery_btygirl_img_num_text= R.id.gallery_btygirl_img_num_text;
	
	
	public static final int gallery_btygirl= R.id.gallery_btygirl;
	public static final int see_big_pic_bottom= R.id.see_big_pic_bottom;
}
