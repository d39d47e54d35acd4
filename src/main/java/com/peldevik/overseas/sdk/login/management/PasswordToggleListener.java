package com.peldevik.overseas.sdk.login.management;

import android.view.View;

import com.peldevik.overseas.sdk.utils.ResUtil;

class PasswordToggleListener implements View.OnClickListener {
	final LoginView loginView;

	PasswordToggleListener(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void onClick(View v) {
		// input type 129 masks the password, 144 shows it
		if (loginView.eyeIcon.isSelected()) {
			loginView.eyeIcon.setSelected(false);
			loginView.eyeIcon
					.setBackgroundResource(ResUtil.getDrawableId(
							loginView.context, "cmge_eye_off"));
			loginView.passwordInput.setInputType(129);
		} else {
			loginView.eyeIcon.setSelected(true);
			loginView.eyeIcon
					.setBackgroundResource(ResUtil.getDrawableId(
							loginView.context, "cmge_eye_on"));
			loginView.passwordInput.setInputType(144);
		}
	}
}
