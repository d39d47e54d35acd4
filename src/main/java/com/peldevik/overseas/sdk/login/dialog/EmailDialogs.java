/*
 * Static helpers that each build one email-related message dialog from string resources, label its
 * button with the confirm text and show it at once. Plain messages go through the BaseDialog text
 * constructors, and the bind prompt goes through EmailBindDialog. The sent and bind variants also
 * accept an optional click listener, which is stacked above the dialog's default cancelling one.
 * Strings are resolved through the activity's base context, while the activity itself owns the
 * dialog.
 */
package com.peldevik.overseas.sdk.login.dialog;

import android.app.Activity;
import android.view.View;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class EmailDialogs {

	public static void showEmailFormatError(Activity activity) {
		BaseDialog dialog = new BaseDialog(activity, AndroidResources.getStringById(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "cmge_email_format_error")));
		dialog.setConfirmText(AndroidResources.getStringById(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "cmge_confirm")));
		dialog.show();
	}

	public static void showEmailSent(Activity activity, View.OnClickListener onClickListener) {
		// The two strings become two centred lines, and the window is sized to the wider of them.
		BaseDialog dialog = new BaseDialog(activity, new String[] { AndroidResources.getStringById(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "cmge_email_sent_info")), AndroidResources.getStringById(activity.getBaseContext(),  ResUtil.getStringId(activity.getBaseContext(), "cmge_email_please_check")) });
		dialog.setConfirmText(AndroidResources.getStringById(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "cmge_confirm")));
		// This listener is pushed after the default one, so it sits above it on the stack.
		if (onClickListener != null) {
			dialog.addClickListener(onClickListener);
		}
		dialog.show();
	}

	public static void showEmailBind(Activity activity, String email, View.OnClickListener onClickListener) {
		// EmailBindDialog sets its own confirm label and handles a null listener itself.
		EmailBindDialog dialog = new EmailBindDialog(activity, email, onClickListener);
		dialog.show();
	}

	public static void showEmailUsedError(Activity activity) {
		BaseDialog dialog = new BaseDialog(activity, AndroidResources.getStringById(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "cmge_email_used_error")));
		dialog.setConfirmText(AndroidResources.getStringById(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "cmge_confirm")));
		dialog.show();
	}

	public static void showEmailAlreadyBound(Activity activity) {
		BaseDialog dialog = new BaseDialog(activity, AndroidResources.getStringById(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "cmge_m_bind_email_already_done")));
		dialog.setConfirmText(AndroidResources.getStringById(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "cmge_confirm")));
		dialog.show();
	}
}
