/*
 * Parses the order-creation response into an order id and a detail string. toString prints both,
 * and toJson returns null because the object is only read.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 下单的返回, 读自 "ChargeOrderResp" 对象: 订单号和支付详情 (JSON).
 */
public class PayOrderResult implements JsonModule {
	private static final String MODULE_NAME = "ChargeOrderResp";

	private static final String KEY_ORDER_ID = "a";
	private static final String KEY_DETAIL = "b";

	private String orderId;
	private String detail;

	public String getOrderId() {
		return orderId;
	}

	public String getDetail() {
		return detail;
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		// A missing id becomes an empty string, while a missing detail stays null, so the two
		// absent cases are told apart differently.
		orderId = json.optString(KEY_ORDER_ID, "");
		// 详情可为JSON对象或其文本, 都以文本保存
		detail = json.optString(KEY_DETAIL, null);
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}

	@Override
	public String toString() {
		return "orderId=" + orderId + ", detail=" + detail;
	}
}
