/*
 * Keeps the payment-method array of a response as raw JSON text for later parsing; it is never
 * written out.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 支付列表的返回, 读自 "PayListResp" 对象; 其中 "a" 为支付方式数组.
 */
public class PayListResponse implements JsonModule {
	private static final String MODULE_NAME = "PayListResp";

	private static final String KEY_PAY_LIST = "a";

	private String payListJson;

	public String getPayListJson() {
		return payListJson;
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		JSONArray list = json.optJSONArray(KEY_PAY_LIST);
		// When "a" is missing or is not an array, payListJson becomes null rather than empty text.
		payListJson = list == null ? null : list.toString();
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}
}
