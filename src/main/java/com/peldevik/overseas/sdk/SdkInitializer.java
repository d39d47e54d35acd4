/*
 * Runs the game-login request and turns its response into an InitResult. A code of 0 means success
 * and also saves the token, user id and username from SdkPrefs as contact info. A nonzero code
 * fails with the server's message, and no response fails with a network or server error message.
 */
package com.peldevik.overseas.sdk;

import android.content.Context;

import com.peldevik.overseas.sdk.core.LocalStore;
import com.peldevik.overseas.sdk.device.ContactInfo;
import com.peldevik.overseas.sdk.device.LoginResultResponse;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;

public class SdkInitializer {
	public static InitResult initialize(Context context) {
		// A null context returns null rather than an InitResult.
		if(context == null){
			return null;
		}
		LoginResultResponse response = LoginRequestService.getInstance(context).requestGameLogin();
		int code;
		String message;
		if (response != null) {
			if (response.code == 0) {
				code = InitResult.INIT_SUCCEEDED;
				message = InitResult.INIT_SUCCEEDED_DESC;
				LocalStore.saveContactsInfo(context, new ContactInfo(SdkPrefs.getToken(context),
						SdkPrefs.getUserId(context), SdkPrefs.getUsername(context)));
			} else {
				code = InitResult.INTT_FAILED;
				message = response.message;
			}
		} else {
			code = InitResult.INTT_FAILED;
			message = InitResult.INIT_NETWORK_OR_SERVER_ERROR;
		}
		return new InitResult(code, message);
	}
}
