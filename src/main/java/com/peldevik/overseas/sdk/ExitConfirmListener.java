package com.peldevik.overseas.sdk;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final CmgeSdkDemo demo;

	ExitConfirmListener(CmgeSdkDemo paramDemo) {
		demo = paramDemo;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		demo.finish();
	}
}
