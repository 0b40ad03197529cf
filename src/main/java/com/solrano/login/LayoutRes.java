/*
 * Republishes layout ids of the generated R class under package-local names. Each field equals the
 * R.layout entry of the same name.
 */
package com.solrano.login;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.layout values.
 */
public final class LayoutRes {

	public static final int findback_pwd=R.layout.findback_pwd;
	public static final int get_code=R.layout.get_code;
	public static final int loader_notify_view=R.layout.loader_notify_view;
	public static final int login_changed_head_img=R.layout.login_changed_head_img;
	public static final int login_changed_solrano_nickname=R.layout.login_changed_solrano_nickname;
	public static final int login_changed_solrano_signature=R.layout.login_changed_solrano_signature;
	public static final int login_login=R.layout.login_login;
	public static final int login_login_history_item=R.layout.login_login_history_item;
	public static final int login_registerover=R.layout.login_registerover;
	public static final int new_password=R.layout.new_password;
	public static final int new_password_revise=R.layout.new_password_revise;
	public static final int site_findback_password=R.layout.site_findback_password;
	public static final int login_check_code=R.layout.login_check_code;
	/**
	 * login_select_account must contain the lg_account_list ListView. lg_account_item must have a
	 * TextView root, because SelectAccountFragment gives it to an ArrayAdapter without a text view
	 * id and AccountChooserDialog casts its root to TextView.
	 */
	public static final int login_select_account=R.layout.login_select_account;
	public static final int lg_account_item=R.layout.lg_account_item;
}
