/*
 * Handles cancellation of the login activity's waiting dialog: with a non-empty view stack it
 * toasts the localized cancelled message and calls setLoading(true) on the top view, which must be
 * a BaseView; an empty stack does nothing.
 */
package com.peldevik.overseas.sdk.login;

import android.content.DialogInterface;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.utils.ResUtil;

class LoginCancelListener implements DialogInterface.OnCancelListener {
	final LoginActivity activity;

	LoginCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.activity.viewStack.size() > 0) {
			String str = AndroidResources.getStringById(
					this.activity.getBaseContext(),
					ResUtil.getStringId(
							this.activity.appContext,
							"cmge_operate_cancelled"));
			this.activity.showMessage(str);
			((BaseView) this.activity.viewStack.peek()).setLoading(true);
		}
	}
}
