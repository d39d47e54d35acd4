/*
 * Parses the key and product id from an order's payment details; the object is only read, so
 * toJson returns null.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 订单的 Google Play 支付详情: 校验购买用的公钥和产品id.
 */
public class PayDetail implements JsonModule {
	private static final String MODULE_NAME = "PayDetail";

	private static final String KEY_PUBLIC_KEY = "a";
	private static final String KEY_PRODUCT_ID = "b";

	private String publicKey;
	private String productId;

	public String getPublicKey() {
		return publicKey;
	}

	public String getProductId() {
		return productId;
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		// Missing keys give empty strings; an empty key handed to IabHelper.verifyPurchase makes
		// every signature check there fail.
		publicKey = json.optString(KEY_PUBLIC_KEY, "");
		productId = json.optString(KEY_PRODUCT_ID, "");
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}
}
