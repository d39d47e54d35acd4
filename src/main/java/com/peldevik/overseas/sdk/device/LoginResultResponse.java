/*
 * Reads both the Result block and the GameLoginResp block from one login reply object.
 */
package com.peldevik.overseas.sdk.device;

import org.json.JSONObject;

public class LoginResultResponse extends ResultInfo {
	public LoginResponse loginResponse = new LoginResponse();
	
	@Override
	public void fromJson(JSONObject json) {
		if(json != null)
		{
			super.fromJson(json);
			this.loginResponse.fromJson(json);
		}
	}
}
