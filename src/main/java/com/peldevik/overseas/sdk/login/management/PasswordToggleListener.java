/*
 * Toggles password visibility from the eye icon, whose selected state means the password is shown.
 * Each click flips the selection, the eye drawable and the password field's input type together.
 */
package com.peldevik.overseas.sdk.login.management;

import android.text.InputType;
import android.view.View;

import com.peldevik.overseas.sdk.utils.ResUtil;

class PasswordToggleListener implements View.OnClickListener {
	final LoginView loginView;

	PasswordToggleListener(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void onClick(View v) {
		if (loginView.eyeIcon.isSelected()) {
			loginView.eyeIcon.setSelected(false);
			loginView.eyeIcon
					.setBackgroundResource(ResUtil.getDrawableId(
							loginView.context, "cmge_eye_off"));
			// Text class plus the password variation masks the characters again.
			loginView.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			loginView.eyeIcon.setSelected(true);
			loginView.eyeIcon
					.setBackgroundResource(ResUtil.getDrawableId(
							loginView.context, "cmge_eye_on"));
			loginView.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
	}
}
