package com.peldevik.overseas.sdk.login.dialog;

import android.view.View;

import com.peldevik.overseas.sdk.login.management.LoginView;

/**
 * The Cancel button of the auto-login countdown: stops the countdown; the base listener then
 * cancels the dialog.
 */
class AutoLoginClickListener implements View.OnClickListener {
    /**
     * The dialog is not kept, so the static flag below is the only state this listener touches.
     */
    AutoLoginClickListener(AutoLoginDialog dialogAuto) {
    }

    @Override
    public void onClick(View v) {
        // Static, so it applies to every LoginView until something resets it.
        LoginView.autoLoginCancelled = true;
    }
}
