/*
 * Writes the fee point chosen for a new order as a one-key JSON object; it is write-only, so
 * fromJson ignores its input.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 下单时的计费点, 以 "ChargeInfo" 发送.
 */
public class ChargeInfo implements JsonModule {
	private static final String MODULE_NAME = "ChargeInfo";

	private static final String KEY_FEE_POINT_ID = "a";

	private String feePointId;

	public void setFeePointId(String feePointId) {
		this.feePointId = feePointId;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// A null feePointId leaves key "a" out, because org.json's put with a null value
			// removes the key.
			json.put(KEY_FEE_POINT_ID, feePointId);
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
