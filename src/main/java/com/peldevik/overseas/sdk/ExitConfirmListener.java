/*
 * Positive-button handler for the demo's exit dialog; it finishes the demo activity it was given.
 */
package com.peldevik.overseas.sdk;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final CmgeSdkDemo demo;

	ExitConfirmListener(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		demo.finish();
	}
}
