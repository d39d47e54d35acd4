/*
 * Gathers a finished charge's order id, pay type, status, code, message and product id into one
 * JSON object. ChargeReporter sends it together with a ChargeOrder, and fromJson is empty because
 * the object is never parsed.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 充值结果, 上报时以 "ChargeResult" 发送.
 */
public class ChargeResult implements JsonModule {
	private static final String MODULE_NAME = "ChargeResult";

	private static final String KEY_ORDER_ID = "a";
	private static final String KEY_PAY_TYPE = "b";
	private static final String KEY_STATUS = "c";
	private static final String KEY_CODE = "d";
	private static final String KEY_MESSAGE = "e";
	private static final String KEY_PRODUCT_ID = "f";

	private String orderId;
	/**
	 * payType always appears in the output, as 0 if it was never set; each string field appears
	 * only once it has been set to a non-null value.
	 */
	private int payType;
	private String status;
	/**
	 * code is text, unlike payType, so it is written into the JSON as a string value.
	 */
	private String code;
	private String message;
	private String productId;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_ORDER_ID, orderId);
			json.put(KEY_PAY_TYPE, payType);
			json.put(KEY_STATUS, status);
			json.put(KEY_CODE, code);
			json.put(KEY_MESSAGE, message);
			json.put(KEY_PRODUCT_ID, productId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}
}
