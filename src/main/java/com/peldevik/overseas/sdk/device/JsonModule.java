/*
 * Common contract for modules serialised under a named JSON key.
 */
package com.peldevik.overseas.sdk.device;

import org.json.JSONObject;

public interface JsonModule {
	public JSONObject toJson();
	public void fromJson(JSONObject json);
	public String getModuleName();

}
