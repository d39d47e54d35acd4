/*
 * Negative-button handler for the demo's exit dialog; doing nothing leaves the activity open.
 */
package com.peldevik.overseas.sdk;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final CmgeSdkDemo demo;

	ExitCancelListener(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
