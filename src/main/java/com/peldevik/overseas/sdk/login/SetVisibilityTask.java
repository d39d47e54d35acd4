/*
 * Runnable that applies a stored visibility to the login activity's email text view when run.
 */
package com.peldevik.overseas.sdk.login;

class SetVisibilityTask implements Runnable {
	final LoginActivity activity;
	final int visibility;

	SetVisibilityTask(LoginActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		this.activity.emailText.setVisibility(this.visibility);
	}
}
