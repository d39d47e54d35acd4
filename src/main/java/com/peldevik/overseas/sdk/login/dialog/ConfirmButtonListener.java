package com.peldevik.overseas.sdk.login.dialog;

import android.view.View;

/**
 * The confirm button's listener: runs every listener on the dialog's stack, the newest first, so
 * the base listener that cancels the dialog runs last.
 */
class ConfirmButtonListener implements View.OnClickListener {
    final BaseDialog owner;

    ConfirmButtonListener(BaseDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // The size is read once, so listeners appended while the loop runs are not called for this
        // click.
        for (int i = owner.clickListeners.size() - 1; i >= 0; i--) {
            ((View.OnClickListener) owner.clickListeners.get(i)).onClick(v);
        }
    }
}
