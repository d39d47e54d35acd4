/*
 * Handles the end of the flow started by launchPurchaseFlow. Both outcomes report a ChargeResult
 * for the server order through ChargeReporter. On failure it then either closes at once (response
 * -1005) or shows the failure dialog. On success it consumes the purchase and shows the success
 * dialog.
 */
package com.peldevik.overseas.sdk.payment.googleplay;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeResult;
import com.peldevik.overseas.sdk.payment.common.task.ChargeReporter;
import com.peldevik.overseas.sdk.payment.googleplay.billing.BuyListener;
import com.peldevik.overseas.sdk.payment.googleplay.billing.IabResult;
import com.peldevik.overseas.sdk.payment.googleplay.billing.Purchase;
import com.peldevik.overseas.sdk.common.view.WaitingDialog;
import com.peldevik.overseas.sdk.utils.ResUtil;

class PurchaseBuyListener implements BuyListener {
	final PurchaseActivity activity;

	PurchaseBuyListener(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(IabResult result, Purchase purchase) {
		Logger.logDebug("购买操作完成: " + result + ", 购买的产品: " + purchase);
		
		ChargeResult chargeResult = new ChargeResult();
		chargeResult.setOrderId(activity.orderId);
		chargeResult.setPayType(51);
		chargeResult.setStatus("0");
		chargeResult.setCode(String.valueOf(result.getResponse()));
		// purchase may be null on failure, so product id and payload are copied only when it is
		// present; on failure the message is then overwritten with the result message.
		if (purchase != null) {
			chargeResult.setProductId(purchase.getProductId());
			chargeResult.setMessage(purchase.getPayload());
		}
		int code = result.getResponse();
		if (result.isFailure()) {
			chargeResult.setStatus("-1");
			chargeResult.setMessage(result.getMessage());
			new ChargeReporter(activity, activity.orderInfo, chargeResult).start();

			switch (code) {
			// Response -1005 skips the dialog: the waiting dialog is dismissed, failure is
			// reported and the activity closes.
			case -1005:
				WaitingDialog.dismissDialog(activity.loadingDialog);
				activity.notifyPayFailed();
				activity.finish();
				break;
			default:
				String dis = activity.getResources().getString(ResUtil.getStringId(activity.activity, "cmge_pay_purchase_failure"));
				activity.showErrorDialog(dis, -1);
			}
			
		} else {
			Logger.logDebug("购买成功.");
			new ChargeReporter(activity, activity.orderInfo, chargeResult).start();

			// Only a purchase whose SKU matches the ordered product is consumed and confirmed. The
			// success dialog is shown without waiting for the consume result, and a non-matching
			// SKU gets no dialog at all.
			if (purchase.getSku().equals(activity.productId)) {
				Logger.logDebug("购买的产品是金币， 执行消耗操作。");
				try {
					activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String dis = activity.getResources().getString(ResUtil.getStringId(activity.activity, "cmge_pay_success"));
				activity.showErrorDialog(dis, 0);
			}
		}

	}

}
