/*
 * Click handler that, when the login activity's top view is a FindPasswordView, advances it to its
 * next page; any other top view leaves the click unhandled.
 */
package com.peldevik.overseas.sdk.login;

import android.view.View;

import com.peldevik.overseas.sdk.login.management.FindPasswordView;

class ConfirmClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ConfirmClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.viewStack.peek() instanceof FindPasswordView)
			((FindPasswordView) this.activity.viewStack.peek()).showNextPage();
	}
}
