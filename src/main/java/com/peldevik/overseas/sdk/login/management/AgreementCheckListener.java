/*
 * Enables RegisterView's submit button when the agreement box is checked and disables it when it
 * is cleared, swapping the background drawable to match.
 */
package com.peldevik.overseas.sdk.login.management;

import android.widget.CompoundButton;

import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * // 协议勾选监听者
 */
class AgreementCheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final RegisterView owner;

    AgreementCheckListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean check) {
        if (check) {
            // Only clickability gates submission here; the button stays enabled, so a direct call
            // to performClick is not blocked.
            owner.submitButton.setClickable(true);
            owner.submitButton.setBackgroundDrawable(owner.getResources()
                    .getDrawable(ResUtil.getDrawableId(owner.context, "cmge_login_bt_s")));
            // A new background drawable can apply its own padding, so padding is reset to zero
            // after each swap to keep the button text placed the same.
            owner.submitButton.setPadding(0, 0, 0, 0);
        } else {
            owner.submitButton.setClickable(false);
            owner.submitButton.setBackgroundDrawable(owner.getResources()
                    .getDrawable(ResUtil.getDrawableId(owner.context, "cmge_btn_res_no")));
            owner.submitButton.setPadding(0, 0, 0, 0);
        }
    }
}
