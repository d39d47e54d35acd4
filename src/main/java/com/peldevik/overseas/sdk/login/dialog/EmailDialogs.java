package com.peldevik.overseas.sdk.login.dialog;

import android.app.Activity;
import android.view.View;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class EmailDialogs {

	public static void showEmailFormatError(Activity paramActivity) {
		// Text is read through the base context, so resource lookup does not depend on the
		// activity's own overrides.
		BaseDialog localBaseDialog = new BaseDialog(paramActivity, AndroidResources.getStringById(paramActivity.getBaseContext(), ResUtil.getStringId(paramActivity.getBaseContext(), "cmge_email_format_error")));
		localBaseDialog.setConfirmText(AndroidResources.getStringById(paramActivity.getBaseContext(), ResUtil.getStringId(paramActivity.getBaseContext(), "cmge_confirm")));
		localBaseDialog.show();
	}

	public static void showEmailSent(Activity paramActivity, View.OnClickListener paramOnClickListener) {
		// The two messages become separate centred lines, and the dialog width follows the wider
		// one.
		BaseDialog localBaseDialog = new BaseDialog(paramActivity, new String[] { AndroidResources.getStringById(paramActivity.getBaseContext(), ResUtil.getStringId(paramActivity.getBaseContext(), "cmge_email_sent_info")), AndroidResources.getStringById(paramActivity.getBaseContext(),  ResUtil.getStringId(paramActivity.getBaseContext(), "cmge_email_please_check")) });
		localBaseDialog.setConfirmText(AndroidResources.getStringById(paramActivity.getBaseContext(), ResUtil.getStringId(paramActivity.getBaseContext(), "cmge_confirm")));
		// Without a listener, confirming only closes the dialog through the base listener.
		if (paramOnClickListener != null) {
			localBaseDialog.addClickListener(paramOnClickListener);
		}
		localBaseDialog.show();
	}

	/**
	 * The bound email is shown as passed; a null value gives an empty text field.
	 */
	public static void showEmailBind(Activity paramActivity, String paramString, View.OnClickListener paramOnClickListener) {
		EmailBindDialog localEmailBindDialog = new EmailBindDialog(paramActivity, paramString, paramOnClickListener);
		localEmailBindDialog.show();
	}

	public static void showEmailUsedError(Activity paramActivity) {
		BaseDialog localBaseDialog = new BaseDialog(paramActivity, AndroidResources.getStringById(paramActivity.getBaseContext(), ResUtil.getStringId(paramActivity.getBaseContext(), "cmge_email_used_error")));
		localBaseDialog.setConfirmText(AndroidResources.getStringById(paramActivity.getBaseContext(), ResUtil.getStringId(paramActivity.getBaseContext(), "cmge_confirm")));
		localBaseDialog.show();
	}

	public static void showEmailAlreadyBound(Activity paramActivity) {
		BaseDialog localBaseDialog = new BaseDialog(paramActivity, AndroidResources.getStringById(paramActivity.getBaseContext(), ResUtil.getStringId(paramActivity.getBaseContext(), "cmge_m_bind_email_already_done")));
		localBaseDialog.setConfirmText(AndroidResources.getStringById(paramActivity.getBaseContext(), ResUtil.getStringId(paramActivity.getBaseContext(), "cmge_confirm")));
		localBaseDialog.show();
	}
}
