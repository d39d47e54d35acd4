/*
 * Sends a find-password request for one email address and reports the outcome through the owning
 * FindPasswordView. Success shows the email-sent dialog, whose click returns to the previous
 * screen. A failure shows the server message, and a null result shows the network error string.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.response.HeaderOnlyResponse;
import com.peldevik.overseas.sdk.utils.ResUtil;

class FindPasswordTask extends BackgroundTask {

	final String email;
	final FindPasswordView owner;

	FindPasswordTask(FindPasswordView owner, String email) {
		this.owner = owner;
		this.email = email;
	}

	protected HeaderOnlyResponse fetchFindResult() {
		return LoginRequestService.getInstance(this.owner.getContext())
				.requestFindPassword(this.email);
	}

	protected void handleFindResult(HeaderOnlyResponse result) {
		// The dialog is hidden first, so every outcome closes it.
		this.owner.callback.hideLoadingDialog();
		if (result != null) {
			// Code 0 is success; other codes show the message only when it is non-empty.
			if (result.code == 0) {
				com.peldevik.overseas.sdk.login.dialog.EmailDialogs
						.showEmailSent(this.owner.activity, new FindResultClickListener(this));
			} else if ((result.message != null)
					&& (!"".equals(result.message))) {
				this.owner.callback.showMessage(result.message);
			}
		} else {
			this.owner.callback.showMessage(AndroidResources.getStringById(this.owner
					.getContext(), ResUtil.getStringId(
					this.owner.context, "cmge_netwrok_error")));
		}
	}

	@Override
	protected Object doInBackground() {
		return fetchFindResult();
	}

	@Override
	protected void onResult(Object object) {
		handleFindResult((HeaderOnlyResponse) object);
	}

	@Override
	protected void onBackgroundDone() {
	}

	@Override
	public Activity getActivity() {
		return this.owner.activity;
	}

}
