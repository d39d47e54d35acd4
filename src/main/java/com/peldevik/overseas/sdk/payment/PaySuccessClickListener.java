/*
 * On click, closes the success dialog and passes the original payment result to the listener, if
 * one is registered. It then finishes the payment screen.
 */
package com.peldevik.overseas.sdk.payment;

import android.view.View;

import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;

class PaySuccessClickListener implements View.OnClickListener {
	final PayActivity activity;
	final PayCallbackInfo info;
	
	PaySuccessClickListener(PayActivity activity, PayCallbackInfo info) {
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.cancel();
		//将支付成功信息返回给上层应用
		if (PayActivity.listener != null) {
			PayActivity.listener.onPayFinish(info);
		}
		activity.finish();
	}

}
