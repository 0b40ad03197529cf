/*
 * Single-method callback that PhoneVerifyCallback runs once the bound-phone check passes.
 */
package com.solrano.login;

/**
 * 验证通过（已绑定手机）后要执行的操作
 */
interface VerifyCallback {
	void onVerified();
}
