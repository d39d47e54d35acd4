package com.peldevik.overseas.sdk.login;

import android.widget.Toast;

/**
 * Short toast for the login activity, to be run on the UI thread.
 */
class LoginToastTask implements Runnable {
	final LoginActivity activity;
	final String message;

	LoginToastTask(LoginActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
	}
}
