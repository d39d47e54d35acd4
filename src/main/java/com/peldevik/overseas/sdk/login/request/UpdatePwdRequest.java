/*
 * Packs an old password, a new password and a verification code into a JSON object under the keys
 * a, b and c for the UpdatePwd module.
 */
package com.peldevik.overseas.sdk.login.request;

import com.peldevik.overseas.sdk.device.JsonModule;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdRequest implements JsonModule {
	public final String keyA;
	public final String keyB;
	public final String keyC;
	public static final String TYPE_NAME = "UpdatePwd";
	private String oldPassword;
	private String newPassword;
	private String verifyCode;

	public UpdatePwdRequest(String oldPass, String newPass, String vCode) {
		this.keyA = "a";
		this.keyB = "b";
		this.keyC = "c";
		this.oldPassword = "";
		this.newPassword = "";
		this.verifyCode = "";
		this.oldPassword = oldPass;
		this.newPassword = newPass;
		this.verifyCode = vCode;
	}

	@Override
	public JSONObject toJson() {
		// Returns null if a JSONException occurs, after printing its trace.
		JSONObject result;
		try {
			result = new JSONObject();
			// Each key is put without a check: an empty string is sent as "", but a null value
			// makes JSONObject.put remove the key, so it is absent from the result.
			result.put(this.keyA, this.oldPassword);
			result.put(this.keyB, this.newPassword);
			result.put(this.keyC, this.verifyCode);
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void fromJson(JSONObject json) {}

	@Override
	public String getModuleName() {
		return TYPE_NAME;
	}
}
