/*
 * Runs SDK initialization for the login activity's startup screen and applies the outcome:
 * doInBackground calls SdkInitializer.initialize and onResult hands the InitResult to
 * onInitResult. That stops the spinner, shows the email text, and then either swaps in the login
 * layout with a LoginView or shows an error text with a confirm button.
 */
package com.peldevik.overseas.sdk.login;

import android.app.Activity;
import android.view.View;

import com.peldevik.overseas.sdk.InitResult;
import com.peldevik.overseas.sdk.SdkInitializer;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.login.management.LoginView;
import com.peldevik.overseas.sdk.utils.ResUtil;

class InitTask extends BackgroundTask {
	final LoginActivity activity;

	InitTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public Activity getActivity() {
		return this.activity;
	}

	@Override
	protected void onBackgroundDone() {
	}

	protected void onInitResult(InitResult result) {
		this.activity.rotateImage.clearAnimation();
		this.activity.rotateImage.setVisibility(View.GONE);

		this.activity.postEmailVisibility(View.VISIBLE);

		// A null result only stops the spinner and shows the email text; neither the login layout
		// nor an error appears.
		if (result != null)
			if (result.code == InitResult.INIT_SUCCEEDED) {
				Logger.logError("Sdk Initilization is done");
				this.activity.initializing = true;
				// setContentView replaces every view, so bindViews must run before titleBar or any
				// other field is used.
				this.activity.setContentView(ResUtil.getLayoutId(
						this.activity.appContext, "cmge_login_activity"));
				this.activity.bindViews();
				this.activity.titleBar.setVisibility(View.GONE);
				this.activity.pushView(new LoginView(this.activity.getBaseContext(), this.activity));
			} else {
				// The network-or-server description is matched case-insensitively and replaced by
				// a localized message; any other description is shown as received.
				if (InitResult.INIT_NETWORK_OR_SERVER_ERROR.equalsIgnoreCase(result.desc)) {
					this.activity.startDisplayText.setText(AndroidResources.getStringById(
							this.activity.getBaseContext(),
							ResUtil.getStringId(
									this.activity.appContext, "cmge_sdk_init_network_server_error")
					));
				} else {
					this.activity.startDisplayText.setText(result.desc);
				}
				this.activity.startConfirmButton.setVisibility(View.VISIBLE);
				this.activity.startDisplayText.setVisibility(View.VISIBLE);
			}
	}

	@Override
	protected void onResult(Object result) {
		onInitResult((InitResult) result);
	}

	@Override
	protected Object doInBackground() {
		return initSdk();
	}

	protected InitResult initSdk() {
		return SdkInitializer.initialize(this.activity.getBaseContext());
	}
}
