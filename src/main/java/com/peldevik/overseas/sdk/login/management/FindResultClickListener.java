/*
 * Click handler for the email-sent dialog; it returns the login flow to the previous screen
 * through the owner's callback.
 */
package com.peldevik.overseas.sdk.login.management;

import android.view.View;

class FindResultClickListener implements View.OnClickListener {
	final FindPasswordTask task;

	FindResultClickListener(FindPasswordTask findPasswordTask) {
		this.task = findPasswordTask;
	}

	@Override
	public void onClick(View v) {
		this.task.owner.callback.goBack();
	}
}
