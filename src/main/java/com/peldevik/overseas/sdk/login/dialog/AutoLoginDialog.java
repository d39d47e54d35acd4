/*
 * Shows the auto-login countdown dialog. It puts a custom layout into the BaseDialog content area
 * and sizes the window from that layout's natural width. It relabels the confirm button with the
 * cancel text and adds a click listener, plus a cancel listener that flags the auto-login as
 * cancelled. Callers update the remaining seconds through setCountdown.
 */
package com.peldevik.overseas.sdk.login.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class AutoLoginDialog extends BaseDialog {
	public View dialogView;
	private TextView secondsText;

	public AutoLoginDialog(Context context) {
		super(context);
		dialogView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "cmge_auto_login_dialog_v"), null);
		setDialogContent(dialogView); // 设置默认内容
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		dialogView.measure(w, h);
		int width = dialogView.getMeasuredWidth() + 2;
		this.setDialogWidth(width); // 设置默认宽度
		Logger.logDebug("Dialog Width = " + width);
		// This lookup through the dialog only works because setDialogContent above has already
		// placed dialogView in the window.
		this.secondsText = ((TextView) this.findViewById(ResUtil.getId(context, "cmge_autologin_seconds_tv")));
		this.setConfirmText(AndroidResources.getStringById(this.getContext(), ResUtil.getStringId(getContext(), "cmge_cancel"))); // 设置默认按钮以及响应
		this.addClickListener(new AutoLoginClickListener(this));
		this.setOnCancelListener(new AutoLoginCancelListener(this));
	}

	public void setCountdown(int seconds) {
		this.secondsText.setText("" + seconds);
	}
}
