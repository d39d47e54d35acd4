/*
 * Shows a given message as a short toast on the demo activity; CmgeSdkDemo.showMessage posts it to
 * the UI thread.
 */
package com.peldevik.overseas.sdk;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
	final CmgeSdkDemo demo;
	final String message;

	ShowToastRunnable(CmgeSdkDemo demo, String message) {
		this.demo = demo;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(demo, message, Toast.LENGTH_SHORT).show();
	}
}
