package com.peldevik.overseas.sdk.login;

import android.widget.Toast;

/**
 * Short toast for the management activity; posted through runOnUiThread by
 * showMessage.
 */
class ManagementToastTask implements Runnable {
	final ManagementCenterActivity activity;
	final String message;

	ManagementToastTask(ManagementCenterActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
	}
}
