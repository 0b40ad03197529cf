/*
 * Republishes string resource ids of the generated R class under package-local names. Each field
 * equals the R.string entry of the same name. Callers pass them to getString, as QqLoginListener
 * does with login_exception and SendCodeTask with waitfor_send_code.
 */
package com.solrano.login;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.string values.
 */
public final class StringRes {

	public static final int gongxi=R.string.gongxi;
	public static final int hint_password=R.string.hint_password;
	/**
	 * login_exception is the text QqLoginListener shows when parsing fails or when no error
	 * message is given.
	 */
	public static final int login_exception=R.string.login_exception;
	public static final int login_write_password=R.string.login_write_password;
	public static final int login_write_username=R.string.login_write_username;
	public static final int modify_nick_success=R.string.modify_nick_success;
	public static final int modify_sign_success=R.string.modify_sign_success;
	public static final int no_login_info=R.string.no_login_info;
	public static final int no_nick=R.string.no_nick;
	public static final int no_sign=R.string.no_sign;
	public static final int tips_code=R.string.tips_code;
	public static final int tips_code2=R.string.tips_code2;
	public static final int title_bind_phone=R.string.title_bind_phone;
	public static final int title_checkcode=R.string.title_checkcode;
	public static final int title_findpwd=R.string.title_findpwd;
	public static final int title_modify_nick=R.string.title_modify_nick;
	public static final int title_modify_sign=R.string.title_modify_sign;
	public static final int title_modify_userinfo=R.string.title_modify_userinfo;
	public static final int title_newpwd=R.string.title_newpwd;
	public static final int title_select_account=R.string.title_select_account;
	public static final int waitfor_logging=R.string.waitfor_logging;
	/**
	 * waitfor_send_code is the message of the wait dialog that SendCodeTask shows while the
	 * request runs.
	 */
	public static final int waitfor_send_code=R.string.waitfor_send_code;
	public static final int waitfor_upload_face=R.string.waitfor_upload_face;
}
