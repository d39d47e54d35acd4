/*
 * Fetches the payment channel list and handles the response on PayActivity's behalf. The raw text
 * is parsed as a result envelope. On code 0, the nested pay list is parsed into channels and
 * filtered to supported types. A list of exactly one GOOGLE_PLAY channel opens PurchaseActivity
 * and finishes PayActivity. Every other outcome builds the layout and shows an error page with
 * either the server's message or a default failure text.
 */
package com.peldevik.overseas.sdk.payment;

import android.app.Activity;

import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.JsonParser;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.core.StringUtils;
import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.common.view.WaitingDialog;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannel;
import com.peldevik.overseas.sdk.payment.common.entity.PayListResponse;
import com.peldevik.overseas.sdk.payment.common.entity.SupportedPayTypes;
import com.peldevik.overseas.sdk.payment.googleplay.PurchaseActivity;
import com.peldevik.overseas.sdk.utils.ResUtil;

//获取支付列表任务
class PayListTask extends BackgroundTask {
	final PayActivity activity;
	
	PayListTask(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	protected void onResult(Object result) {
		this.onPayListLoaded((String) result);
	}

	protected void onPayListLoaded(String responseObjectString) {
		Logger.logError(responseObjectString);
		WaitingDialog.dismissDialog(activity.loadingDialog);
		
		// Default text. It is kept when the response is blank or unparsable, when the code is 0,
		// or when the message is empty.
		String description = this.activity.context.getResources().getString(ResUtil.getStringId(this.activity.context, "cmge_pay_paylist_fail"));
		
		ResultInfo responseObject;
		
		if (!StringUtils.isBlank(responseObjectString)) {
			responseObject = JsonParser.parseObject(ResultInfo.class, responseObjectString);
			if (responseObject != null) {
				if (responseObject.code == 0) {
					PayListResponse paymentList = (PayListResponse) JsonParser.parseNestedObject(PayListResponse.class, responseObjectString);
					if(paymentList!=null){
						if(!StringUtils.isBlank(paymentList.getPayListJson())){
							PayChannel[] list = (PayChannel[]) JsonParser.parseArray(
									PayChannel.class, paymentList.getPayListJson());
							list = this.activity.filterAvailable(list);
							if (null != list && list.length != 0) {
								
								// only Google Play is offered: go straight to the purchase screen
								if (list.length == 1 && list[0].getPayType() == SupportedPayTypes.GOOGLE_PLAY) {
									WaitingDialog.dismissDialog(this.activity.loadingDialog);
									PurchaseActivity.start(this.activity.context, this.activity.payInfo,PayActivity.listener);
									this.activity.finish();
									return;
								}
							}
						}
					}
				}

				// Only a non-zero code can replace the default text, and only with a non-empty
				// message.
				if (responseObject.code != 0) {
					if (responseObject.message != null && responseObject.message.length() != 0)
						description = responseObject.message;
				}
			} // if (responseObject != null)
		}// if (!StringUtils.isBlank(responseObjectString))
		
		// initViews must come before showError, since the error page goes into the scroll view
		// that initViews creates.
		this.activity.initViews(); // 初始箭头和标题
		//显示错误信息
		this.activity.showError(description);
	}

	@Override
	protected Object doInBackground() {
		return fetchPayList();
	}

	@Override
	protected void onBackgroundDone() {
	}

	/**
	 * Sends the query built in PayActivity.onCreate with the server, role and fee point ids, and
	 * returns the raw response text.
	 */
	protected String fetchPayList() {
		Logger.logError("获取支付列表");
		return LoginRequestService.getInstance(
				this.activity.context).requestPayList(
				this.activity.paymentRequest);
	}

}
