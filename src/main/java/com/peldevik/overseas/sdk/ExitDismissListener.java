/*
 * Cancel handler for the demo's exit dialog; it does nothing, so the demo keeps running.
 */
package com.peldevik.overseas.sdk;

import android.content.DialogInterface;

class ExitDismissListener implements DialogInterface.OnCancelListener {
	final CmgeSdkDemo demo;

	ExitDismissListener(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
