/*
 * Handles the inventory query made after billing setup, showing the failure dialog if the query
 * fails. If the inventory already holds a purchase of the ordered product, that purchase is
 * reported under its own order id and consumed, and PurchaseConsumeListener then starts the new
 * purchase. Otherwise the purchase flow starts at once.
 */
package com.peldevik.overseas.sdk.payment.googleplay;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeResult;
import com.peldevik.overseas.sdk.payment.common.entity.SupportedPayTypes;
import com.peldevik.overseas.sdk.payment.common.task.ChargeReporter;
import com.peldevik.overseas.sdk.payment.googleplay.billing.IabResult;
import com.peldevik.overseas.sdk.payment.googleplay.billing.Inventory;
import com.peldevik.overseas.sdk.payment.googleplay.billing.Purchase;
import com.peldevik.overseas.sdk.payment.googleplay.billing.QueryListener;
import com.peldevik.overseas.sdk.payment.googleplay.billing.SkuDetails;
import com.peldevik.overseas.sdk.common.view.WaitingDialog;
import com.peldevik.overseas.sdk.utils.ResUtil;

class PurchaseQueryListener implements QueryListener {

	final PurchaseActivity activity;

	PurchaseQueryListener(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryFinished(IabResult result, Inventory inventory) {
		Logger.logDebug("查询操作完成");

		// Is it a failure?
		if (result.isFailure()) {
			String dis = activity.getResources().getString(ResUtil.getStringId(activity.activity, "cmge_pay_purchase_failure"));
			activity.showErrorDialog(dis, -1);
			return;
		}

		Logger.logDebug("查询成功！");

		// SKU details are only printed and have no effect on the flow.
		SkuDetails skuDetails = inventory.getSkuDetails(activity.productId);
		if (skuDetails != null) {
			System.out.println("skuDetails my:" + skuDetails);
		}

		// 已有未消耗的购买则先上报并消耗, 否则直接启动购买流程
		Purchase goldPurchase = inventory.getPurchase(activity.productId);
		if (goldPurchase != null) {
			Logger.logDebug("属于SKU_GAS");
			ChargeResult chargeResult = new ChargeResult();
			// The report carries the existing purchase's own order id and payload, together with
			// the current orderInfo.
			chargeResult.setOrderId(goldPurchase.getOrderId());
			chargeResult.setPayType(SupportedPayTypes.GOOGLE_PLAY);
			chargeResult.setStatus("0");
			chargeResult.setCode(String.valueOf(result.getResponse()));
			chargeResult.setMessage(goldPurchase.getPayload());
			new ChargeReporter(activity.activity, activity.orderInfo, chargeResult).start();
			activity.billingHelper.consumeAsync(inventory.getPurchase(activity.productId), activity.consumeListener);
		} else {
			Logger.logDebug("查询完成;购买");
			WaitingDialog.dismissDialog(activity.loadingDialog);
			// Set before launching so that consuming this purchase later does not start a second
			// flow.
			activity.buying = true;
			
			activity.billingHelper.launchPurchaseFlow(activity.activity, activity.productId,
					PurchaseActivity.REQUEST_CODE, activity.purchaseListener, activity.orderId);
		}
	}
}
