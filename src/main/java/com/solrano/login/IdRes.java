/*
 * Republishes the view ids of the app's generated R class as fields of this package, so login code
 * can name ids without importing that class. Each field holds the value of the R.id entry with the
 * same name. A name here must match an id declared in some layout of the app, or R.id lacks it and
 * the build fails. Renaming or removing an id in a layout therefore requires the same change here.
 */
package com.solrano.login;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.id values.
 */
public final class IdRes {

	/**
	 * The fields follow alphabetical order except lg_account_list, which comes last. Keep one
	 * field per id and copy the name exactly, because code in this package refers to the field
	 * name while the value always comes from R.id.
	 */
	public static final int app_logo=R.id.app_logo;
	public static final int back=R.id.back;
	public static final int bt_get_a_code=R.id.bt_get_a_code;
	public static final int bt_link=R.id.bt_link;
	public static final int bt_login=R.id.bt_login;
	public static final int bt_ok=R.id.bt_ok;
	public static final int chk_remember_password=R.id.chk_remember_password;
	public static final int chk_show_password=R.id.chk_show_password;
	public static final int downloadingtitle=R.id.downloadingtitle;
	public static final int edit_data_btn=R.id.edit_data_btn;
	public static final int enter_delete_password=R.id.enter_delete_password;
	public static final int enter_delete_two=R.id.enter_delete_two;
	public static final int enter_login_id=R.id.enter_login_id;
	public static final int enter_password=R.id.enter_password;
	public static final int et_enter_pho_number=R.id.et_enter_pho_number;
	public static final int et_id_new_id=R.id.et_id_new_id;
	public static final int et_new_pas=R.id.et_new_pas;
	public static final int et_new_pas_new_id=R.id.et_new_pas_new_id;
	public static final int et_new_pas_old_id=R.id.et_new_pas_old_id;
	public static final int et_new_pas_old_layout_id=R.id.et_new_pas_old_layout_id;
	public static final int et_new_pas_repeat_id=R.id.et_new_pas_repeat_id;
	public static final int get_a_code_again=R.id.get_a_code_again;
	public static final int ic_forget_ps=R.id.ic_forget_ps;
	public static final int ico_enter_delete=R.id.ico_enter_delete;
	public static final int id_containerBody=R.id.id_containerBody;
	public static final int id_number=R.id.id_number;
	public static final int id_userinfo=R.id.id_userinfo;
	public static final int login_btn_login_soon_id=R.id.login_btn_login_soon_id;
	public static final int login_btn_showlog=R.id.login_btn_showlog;
	public static final int login_gallery_login_history=R.id.login_gallery_login_history;
	public static final int login_ico_delete_history_id=R.id.login_ico_delete_history_id;
	public static final int login_img_user_head=R.id.login_img_user_head;
	public static final int login_newuser_nick=R.id.login_newuser_nick;
	public static final int login_qq=R.id.login_qq;
	public static final int login_text_user_nickname=R.id.login_text_user_nickname;
	public static final int login_weibo=R.id.login_weibo;
	public static final int mine_paper_change_nick_btn=R.id.mine_paper_change_nick_btn;
	public static final int mine_paper_change_sign_btn=R.id.mine_paper_change_sign_btn;
	public static final int mine_paper_change_sign_edit_text=R.id.mine_paper_change_sign_edit_text;
	public static final int next_one=R.id.next_one;
	public static final int notification_progressBar=R.id.notification_progressBar;
	public static final int phone_number=R.id.phone_number;
	public static final int sel_old_user=R.id.sel_old_user;
	public static final int solrano_ben_jumped_cancel_id=R.id.solrano_ben_jumped_cancel_id;
	public static final int solrano_ben_jumped_return_id=R.id.solrano_ben_jumped_return_id;
	public static final int solrano_enter_nickname_id=R.id.solrano_enter_nickname_id;
	public static final int solrano_login_btn_binding_phone_id=R.id.solrano_login_btn_binding_phone_id;
	public static final int solrano_login_btn_modify_nickname_id=R.id.solrano_login_btn_modify_nickname_id;
	public static final int solrano_login_btn_modify_password_id=R.id.solrano_login_btn_modify_password_id;
	public static final int solrano_login_btn_modify_signature_id=R.id.solrano_login_btn_modify_signature_id;
	public static final int solrano_login_date_text_signature_id=R.id.solrano_login_date_text_signature_id;
	public static final int solrano_pic_from_camera_id=R.id.solrano_pic_from_camera_id;
	public static final int solrano_pic_from_gallery_id=R.id.solrano_pic_from_gallery_id;
	/**
	 * This is the generic title id taken directly from R.id.title, and it is shared by whatever
	 * layouts declare it.
	 */
	public static final int title=R.id.title;
	public static final int tv_enter_code=R.id.tv_enter_code;
	public static final int tv_tips_code=R.id.tv_tips_code;
	public static final int use_password=R.id.use_password;
	public static final int user_headpic_iv=R.id.user_headpic_iv;
	/**
	 * lg_account_list is the ListView inside the login_select_account layout.
	 * SelectAccountFragment finds it through this field, while AccountChooserDialog reads
	 * R.id.lg_account_list directly, and both get the same id.
	 */
	public static final int lg_account_list=R.id.lg_account_list;
}
