/*
 * A non-cancelable dialog showing an HTML-formatted message and one confirm button, whose click
 * goes to the caller's listener; PurchaseActivity uses it for both success and failure outcomes.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldevik.overseas.sdk.utils.ResUtil;

public class PaySuccessDialog extends Dialog {

	private Context context;

	public PaySuccessDialog(Context context, String content, View.OnClickListener listener) {
		super(context);
		this.context = context;
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The no-title feature has to be requested before setContentView, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getLayoutId(context, "cmge_pay_success_dialog"));
		setCancelable(false);
		
		TextView contentView = (TextView) findViewById(ResUtil.getId(context, "cmge_paysuccess_des"));
		Button comfirm_btn = (Button) findViewById(ResUtil.getId(context, "cmge_paysuccess_comfirm"));
		comfirm_btn.setOnClickListener(listener);
		contentView.setText(Html.fromHtml(content));
	}

}
