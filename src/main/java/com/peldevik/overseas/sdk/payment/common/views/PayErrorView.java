/*
 * Shows a single error message in place of the payment list: the constructor inflates the error
 * layout through the base view and puts the given content into its text view, and clicks do
 * nothing.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class PayErrorView extends BaseView {

	protected TextView errorText;
	
	public PayErrorView(Context context,String errorContent) {
		super(context, ResUtil.getLayoutId(context, "cmge_pay_paylist_error_view"));
		
		errorText = (TextView) findViewById(ResUtil.getId(context,"cmge_pay_error"));
		errorText.setText(errorContent);
	}
	
	@Override
	public void onClick(View v) {
	}

}
