/*
 * Parses one product-details JSON string into string fields at construction and keeps the raw text
 * for toString. Text that is not a JSON object throws JSONException, while missing keys become
 * empty strings through optString.
 */
package com.peldevik.overseas.sdk.payment.googleplay.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
	String	itemType;
	String	productId;
	String	type;
	String	price;
	String	title;
	String	description;
	String	json;

	public SkuDetails(String jsonSkuDetails) throws JSONException
	{
		// When no item type is given, the details are tagged as inapp.
		this("inapp", jsonSkuDetails);
	}

	public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException
	{
		this.itemType = itemType;
		this.json = jsonSkuDetails;
		JSONObject o = new JSONObject(this.json);
		this.productId = o.optString("productId");
		this.type = o.optString("type");
		this.price = o.optString("price");
		this.title = o.optString("title");
		this.description = o.optString("description");
	}

	public String getProductId()
	{
		return this.productId;
	}

	public String getType()
	{
		return this.type;
	}

	public String getPrice()
	{
		return this.price;
	}

	public String getTitle()
	{
		return this.title;
	}

	public String getDescription()
	{
		return this.description;
	}

	@Override
	public String toString()
	{
		return "SkuDetails:" + this.json;
	}
}
