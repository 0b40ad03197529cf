/*
 * Screen step for entering an SMS code. onCreateView shows the target number in highlighted text
 * and wires two buttons. Re-sending starts a SendCodeTask, and submitting a non-empty trimmed code
 * starts a CheckCodeTask, which reads phone and operateType back from this fragment.
 */
package com.solrano.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.common.util.ToastUtils;
import com.solrano.login.utils.ImageFileUtils;

/**
 * 输入短信验证码；校验通过后交给所在界面的FindBackPwdCallback
 */
public class CheckCodeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Defaults to 1; CheckCodeTask treats 3 as phone binding and any other value as loading the
	 * accounts for that phone.
	 */
	int operateType = 1;
	String showPhone = "";
	String phone = "";
	EditText codeEdit;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.login_check_code, container, false);
		codeEdit = (EditText) view.findViewById(IdRes.tv_enter_code);
		TextView tipsView = (TextView) view.findViewById(IdRes.tv_tips_code);
		// A non-empty showPhone wins; otherwise the raw phone is formatted by ImageFileUtils for
		// display.
		String shown = TextUtils.isEmpty(showPhone) ? ImageFileUtils.formatPhone(phone) : showPhone;
		tipsView.setText(Html.fromHtml(getString(StringRes.tips_code) + "<font color='#fb7d32'><U>" + shown
				+ "</U></font>" + getString(StringRes.tips_code2)));
		view.findViewById(IdRes.get_a_code_again).setOnClickListener(this);
		view.findViewById(IdRes.next_one).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.get_a_code_again) {
			new SendCodeTask(getActivity(), phone, operateType).execute();
		} else if (v.getId() == IdRes.next_one) {
			String code = codeEdit.getText().toString().trim();
			if (code.length() == 0) {
				ToastUtils.showToast(getActivity(), "请输入验证码");
			} else {
				new CheckCodeTask(this, code).execute();
			}
		}
	}
}
