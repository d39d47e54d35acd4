/*
 * Button action for the bind-success dialog; it pops BindEmailView and returns to the management
 * screen.
 */
package com.peldevik.overseas.sdk.login.management;

import android.view.View;

/**
 * // 点击
 */
class BindEmailClickListener implements View.OnClickListener {
    final BindEmailTask owner;

    BindEmailClickListener(BindEmailTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 回到管理界面
        owner.owner.callback.goBack();
    }
}
