/*
 * Holds one purchase reported by the billing service. The constructor keeps the item type and the
 * raw JSON text, then reads the order id, product id, developer payload and purchase token out of
 * it. The getters only return these fields, and getSku and getProductId return the same value.
 */
package com.peldevik.overseas.sdk.payment.googleplay.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as Google Play reports it, parsed from its purchase data JSON.
 */
public class Purchase
{
	String	itemType;
	String	orderId;
	String	sku;
	String	developerPayload;
	String	token;
	String	json;

	public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException
	{
		this.itemType = itemType;
		this.json = jsonPurchaseInfo;
		// Malformed JSON throws JSONException here, so no Purchase is built; a missing key becomes
		// an empty string through optString, never null.
		JSONObject o = new JSONObject(this.json);
		this.orderId = o.optString("orderId");
		this.sku = o.optString("productId");
		this.developerPayload = o.optString("developerPayload");
		this.token = o.optString("purchaseToken");
	}

	public String getItemType()
	{
		return this.itemType;
	}

	public String getOrderId()
	{
		return this.orderId;
	}

	public String getSku()
	{
		return this.sku;
	}

	public String getProductId()
	{
		return this.sku;
	}

	public String getPayload()
	{
		return this.developerPayload;
	}

	String getToken()
	{
		return this.token;
	}

	@Override
	public String toString()
	{
		return "Purchase(type:" + this.itemType + "):" + this.json;
	}
}
