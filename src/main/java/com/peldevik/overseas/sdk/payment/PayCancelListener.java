/*
 * When the waiting dialog is cancelled, stops the pay-list task's UI work, reports payment failure
 * and closes the payment screen.
 */
package com.peldevik.overseas.sdk.payment;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnCancelListener {
	final PayActivity activity;
	
	PayCancelListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// 监听返回键
		if(activity.payListTask != null){
			activity.payListTask.setSkipUi(true);
		}
		activity.notifyPayFailed();//通知支付界面支付取消
		activity.finish();
	}


}
