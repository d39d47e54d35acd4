/*
 * Reports the run state as the module DevRun: each toJson call generates a new id with
 * UuidUtils.randomId, stores it in the shared static ServerConfig.sessionId, and sends it together
 * with SdkPrefs.state.
 */
package com.peldevik.overseas.sdk.device;

import com.peldevik.overseas.sdk.config.ServerConfig;
import com.peldevik.overseas.sdk.core.UuidUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRunInfo implements JsonModule{

	private final String moduleName = "DevRun";
	private String keyRunValue   = "a"; 
	private String keyRunTag     = "b"; //运行时状态
	
	@Override
	public JSONObject toJson() {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject();
			// Side effect: every call replaces the global session id, so two calls give two
			// different ids.
			ServerConfig.sessionId = UuidUtils.randomId();
			jsonObj.put(keyRunValue, ServerConfig.sessionId);
			jsonObj.put(keyRunTag, SdkPrefs.state);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObj = null;
		}
		return jsonObj;
	}

	@Override
	public void fromJson(JSONObject json) {
		
	}

	@Override
	public String getModuleName() {
		return moduleName;
	}

}
