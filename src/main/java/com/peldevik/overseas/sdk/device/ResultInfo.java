/*
 * Reads a code and a message from the Result block of a reply; they stay Integer.MIN_VALUE and ""
 * when the block or the key is missing.
 */
package com.peldevik.overseas.sdk.device;

import org.json.JSONObject;

public class ResultInfo implements JsonModule {
	private final String resultKey = "Result";
	
	private final String keyCode = "a";
	private final String keyMessage = "b";
	public  int code = Integer.MIN_VALUE;
	public  String message = "";
	
	
	@Override
	public JSONObject toJson() {
		return null;
	}
	
	@Override
	public void fromJson(JSONObject json) {
		if(json != null)
		{
			// Goes through getModuleName, so a subclass that overrides it reads a different block.
			JSONObject jsonObj = (JSONObject) json.opt(getModuleName());
			if(jsonObj != null)
			{
				this.code = jsonObj.optInt(keyCode, Integer.MIN_VALUE);
				this.message = jsonObj.optString(keyMessage,""); 
			}
		}
	}

	@Override
	public String getModuleName() {
		return resultKey;
	}

}
