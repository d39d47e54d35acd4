/*
 * Parses one payment method's type from a JSON object; it is never written out, so toJson returns
 * null.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 支付列表中的一种支付方式.
 */
public class PayChannel implements JsonModule {
	private static final String MODULE_NAME = "PayChannel";

	private static final String KEY_PAY_TYPE = "a";

	private int payType;

	public int getPayType() {
		return payType;
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		// optInt gives 0 when "a" is missing or is not numeric.
		payType = json.optInt(KEY_PAY_TYPE);
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}
}
