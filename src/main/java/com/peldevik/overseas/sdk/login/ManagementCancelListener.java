/*
 * Cancel handler for the waiting dialog built by ManagementCenterActivity.showLoadingDialog: if
 * the page history holds a view, it toasts the localized cancelled message and calls
 * setLoading(true) on the top page, cast to BaseView; an empty history is ignored.
 */
package com.peldevik.overseas.sdk.login;

import android.content.DialogInterface;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.utils.ResUtil;

class ManagementCancelListener implements DialogInterface.OnCancelListener {
	final ManagementCenterActivity activity;

	ManagementCancelListener(ManagementCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.activity.history.size() > 0) {
			String str = AndroidResources.getStringById(
					this.activity.getBaseContext(),
					ResUtil.getStringId(
							this.activity.getBaseContext(), "cmge_operate_cancelled"));
			this.activity.showMessage(str);
			((BaseView) this.activity.history.peek()).setLoading(true);
		}
	}
}
