/*
 * Creates the server charge order off the UI thread and turns the reply into billing setup.
 * doInBackground builds a ChargeOrder from the static pending payment and requests it. onResult
 * parses the JSON reply; when it holds a zero code, an order and a detail, it stores the order id,
 * public key and product id on the activity and calls initBillingHelper. Any other outcome shows
 * the failure dialog, using the server message when the code is non-zero.
 */
package com.peldevik.overseas.sdk.payment.googleplay;

import android.app.Activity;

import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.JsonParser;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.core.StringUtils;
import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeInfo;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeOrder;
import com.peldevik.overseas.sdk.payment.common.entity.PayDetail;
import com.peldevik.overseas.sdk.payment.common.entity.PayOrderResult;
import com.peldevik.overseas.sdk.payment.common.entity.SupportedPayTypes;
import com.peldevik.overseas.sdk.utils.ResUtil;

class PurchaseOrderTask extends BackgroundTask {
	final PurchaseActivity activity;
	PurchaseOrderTask(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	protected void onResult(Object result) {
		String orderId = (String) result;
		onOrderIdReceived(orderId);
	}
	
	protected void onOrderIdReceived(String orderId) {
		// A cancelled purchase has already been reported as failed and the activity finished, so
		// the reply is dropped.
		if (activity.cancelled) {
			return;
		}
		// Starts out as failed and is cleared only once billing setup has started, so every early
		// miss falls through to the dialog.
		boolean payFailed = true;
		String dis = activity.activity.getResources().getString(ResUtil.getStringId(activity.activity, "cmge_pay_purchase_failure"));
		Logger.logDebug("获取订单号成功:"+ orderId);
		
		if (!StringUtils.isBlank(orderId)) {
			ResultInfo resultInfo = (ResultInfo) JsonParser.parseObject(ResultInfo.class, orderId);
			if (resultInfo != null) {
				if (resultInfo.code == 0) {
					// The same reply string is parsed twice: once for the outer code and message,
					// then once for the nested order data.
					PayOrderResult orderResult = (PayOrderResult) JsonParser.parseNestedObject(PayOrderResult.class, orderId);
					if (orderResult != null) {
						Logger.logDebug(orderResult);
						this.activity.orderId = orderResult.getOrderId();
						PayDetail detail = (PayDetail) JsonParser.parseObject(PayDetail.class,
								orderResult.getDetail());
						if (detail != null) {
							this.activity.publicKey = detail.getPublicKey();	
							this.activity.productId = detail.getProductId();
							this.activity.initBillingHelper();
							payFailed = false;
						} 
					}
				} else {
					dis = resultInfo.message;
				}
			} 
		} 
		
		if (payFailed) {
			activity.showErrorDialog(dis, -1);
		}
	}


	@Override
	protected Object doInBackground() {
		return createOrder();
	}
	
	protected String createOrder() {
		// Clears any order left from an earlier run, so a missing pendingPayment leaves orderInfo
		// null and returns a null reply.
		if (activity.orderInfo != null) {
			activity.orderInfo = null;
		}
		String orderJson = null;
		
		if (PurchaseActivity.pendingPayment != null) {
			activity.orderInfo = new ChargeOrder();
			activity.orderInfo.setTitle(PurchaseActivity.pendingPayment.getTitle());
			activity.orderInfo.setPayType(SupportedPayTypes.GOOGLE_PLAY);
			activity.orderInfo.setRole(PurchaseActivity.pendingPayment.getRole());
			activity.orderInfo.setServer(PurchaseActivity.pendingPayment.getServer());
			activity.orderInfo.setServerId(PurchaseActivity.pendingPayment.getServerId());
			activity.orderInfo.setRoleId(PurchaseActivity.pendingPayment.getRoleId());
			
			ChargeInfo chargeInfo = new ChargeInfo();
			chargeInfo.setFeePointId(PurchaseActivity.pendingPayment.getFeePointId());

			Logger.logDebug("获取订单号");
			LoginRequestService reqService = LoginRequestService.getInstance(activity.activity);

			orderJson = reqService.requestChargeOrder(
					activity.orderInfo,
					chargeInfo);
		}
		return orderJson;
	}

	@Override
	protected void onBackgroundDone() {
		
	}

}
