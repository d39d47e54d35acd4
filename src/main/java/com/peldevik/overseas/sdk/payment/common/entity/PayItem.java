/*
 * Parses one entry of the payment list screen from a JSON object; it is never written out, so
 * toJson returns null.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 支付列表界面中的一项: 支付方式id和名称.
 */
public class PayItem implements JsonModule {
	private static final String MODULE_NAME = "PayItem";

	private static final String KEY_PAY_ID = "a";
	private static final String KEY_NAME = "b";

	private int payId;
	private String name;

	public int getPayId() {
		return payId;
	}

	public String getName() {
		return name;
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		// After parsing, a missing "a" gives payId 0 and a missing "b" gives an empty name, so
		// neither field is left null.
		payId = json.optInt(KEY_PAY_ID);
		name = json.optString(KEY_NAME, "");
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}
}
