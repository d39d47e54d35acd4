/*
 * Once a purchase has been consumed, starts the purchase flow for the ordered product, passing the
 * server order id as the payload.
 */
package com.peldevik.overseas.sdk.payment.googleplay;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.payment.googleplay.billing.ConsumeListener;
import com.peldevik.overseas.sdk.payment.googleplay.billing.IabResult;
import com.peldevik.overseas.sdk.payment.googleplay.billing.Purchase;
import com.peldevik.overseas.sdk.common.view.WaitingDialog;

class PurchaseConsumeListener implements ConsumeListener {

	final PurchaseActivity activity;

	PurchaseConsumeListener(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		Logger.logDebug("消耗操作完成. 产品为: " + purchase + ", 结果: " + result);
		
		// 消耗成功且尚未启动购买流程时, 启动购买流程
		if (result.isSuccess() && !activity.buying) {
			activity.buying = true;
			
			WaitingDialog.dismissDialog(activity.loadingDialog);
			
			activity.billingHelper.launchPurchaseFlow(activity.activity, activity.productId,
					PurchaseActivity.REQUEST_CODE, activity.purchaseListener, activity.orderId);
		}
	}
}
