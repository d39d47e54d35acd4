/*
 * Receives login results for the demo. Code -2 means the user left the login module and shows a
 * toast. Code 0 toasts the user name and swaps the login button for the payment controls. Other
 * codes are ignored.
 */
package com.peldevik.overseas.sdk;

import android.util.Log;
import android.view.View;

class LoginCallbackHandler implements ILoginCallback {
	final CmgeSdkDemo demo;

	LoginCallbackHandler(CmgeSdkDemo demo) {
		this.demo = demo;
	}

	@Override
	public void callback(int resultCode, String errorMsg, LoginResult result) {
		if (resultCode == -2) {
			// user left the login module
			Log.e("sample_sdk_login_user_quit", errorMsg);
			demo.showMessage("Demo: 退出登录模块");
		} else if (resultCode == 0) {
			demo.showMessage("Demo: [" + result.userName + "] 登录成功 \n");
			demo.loginButton.setVisibility(View.GONE);
			demo.feePointIdInput.setVisibility(View.VISIBLE);
			demo.paymentButton.setVisibility(View.VISIBLE);
		}
	}
}
