/*
 * This is the default click listener that every BaseDialog pushes first; a click logs a debug line
 * and cancels the owning dialog, which fires its cancel listener.
 */
package com.peldevik.overseas.sdk.login.dialog;

import android.view.View;

import com.peldevik.overseas.sdk.core.Logger;

class BaseDialogClickListener implements View.OnClickListener {
	final BaseDialog owner;
	BaseDialogClickListener(BaseDialog parent) {
		owner = parent;
	}

	@Override
	public void onClick(View v) {
		Logger.logDebug("OnClicklistener in BaseDialog");
		owner.cancel();
	}
}
