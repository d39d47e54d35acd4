/*
 * Read-only holder for an order description parsed from a JSON object; toJson returns null because
 * the object is never written out.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 支付列表界面显示的订单说明 (Html文本).
 */
public class OrderInfo implements JsonModule {
	private static final String MODULE_NAME = "OrderInfo";

	private static final String KEY_DESCRIPTION = "a";

	private String description;

	public String getDescription() {
		return description;
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		// A missing "a" key gives an empty string rather than null.
		description = json.optString(KEY_DESCRIPTION, "");
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}
}
