/*
 * Toggles the new-password field on the modify-password screen between masked and visible. It uses
 * the eye icon's selected state as the flag and swaps the icon's image to match.
 */
package com.peldevik.overseas.sdk.login.management;

import android.text.InputType;
import android.view.View;

import com.peldevik.overseas.sdk.utils.ResUtil;

class PasswordVisibilityListener implements View.OnClickListener {
    final ModifyPasswordView view;

    PasswordVisibilityListener(ModifyPasswordView v) {
        view = v;
    }

    @Override
    public void onClick(View clickedView) {
        if (view.eyeIcon.isSelected()) {
            view.eyeIcon.setSelected(false);
            view.eyeIcon.setBackgroundResource(ResUtil.getDrawableId(view.context, "cmge_eye_off"));
            // The text class plus the password variation masks the characters again.
            view.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            view.eyeIcon.setSelected(true);
            view.eyeIcon.setBackgroundResource(ResUtil.getDrawableId(view.context, "cmge_eye_on"));
            // Only newPasswordInput changes; the other password fields keep their input type.
            view.newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
}
