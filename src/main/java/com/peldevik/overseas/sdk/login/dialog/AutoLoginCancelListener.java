/*
 * Marks an auto-login as cancelled by setting the static LoginView.autoLoginCancelled flag
 * whenever the AutoLoginDialog it is attached to is cancelled.
 */
package com.peldevik.overseas.sdk.login.dialog;

import android.content.DialogInterface;

import com.peldevik.overseas.sdk.login.management.LoginView;

class AutoLoginCancelListener implements DialogInterface.OnCancelListener {
    final AutoLoginDialog dialog;

    AutoLoginCancelListener(AutoLoginDialog dialogAuto) {
        this.dialog = dialogAuto;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LoginView.autoLoginCancelled = true;
    }
}
