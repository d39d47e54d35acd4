/*
 * Shows the bound email address in a custom layout inside BaseDialog, labels the button with the
 * confirm text, and stacks the caller's optional click listener above the default cancelling one.
 */
package com.peldevik.overseas.sdk.login.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class EmailBindDialog extends BaseDialog {
	public View dialogView;
	private TextView emailText;

	public EmailBindDialog(Context context, String email, View.OnClickListener onClickListener) {
		super(context);
		dialogView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "cmge_email_bind_dialog_v"), null);
		// The layout is measured before it is attached, and only measureViewWidth's 5px is added,
		// not the extra 2px AutoLoginDialog uses.
		this.setDialogWidth(this.measureViewWidth(dialogView)); // 设置默认宽度
		this.setDialogContent(dialogView); // 设置默认内容
		this.emailText = ((TextView) this.findViewById(ResUtil.getId(context, "cmge_bind_email_tv")));
		this.emailText.setText(email);
		this.setConfirmText(AndroidResources.getStringById(this.getContext(), ResUtil.getStringId(getContext(), "cmge_confirm")));
		// A null listener leaves only the default cancelling listener on the stack.
		if (onClickListener != null) {
			this.addClickListener(onClickListener);
		}
	}
}
