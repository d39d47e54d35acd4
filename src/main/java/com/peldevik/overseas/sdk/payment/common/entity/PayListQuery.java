/*
 * Builds the request for the list of payment methods from a server id, role id and fee point id
 * set beforehand. It is write-only, so fromJson ignores its input. Its module name is "PayList",
 * not the class name.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 获取支付列表的请求, 以 "PayList" 发送.
 */
public class PayListQuery implements JsonModule {
	private static final String MODULE_NAME = "PayList";

	private static final String KEY_SERVER_ID = "a";
	private static final String KEY_ROLE_ID = "b";
	private static final String KEY_FEE_POINT_ID = "c";

	private String serverId;
	private String roleId;
	private String feePointId;

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setFeePointId(String feePointId) {
		this.feePointId = feePointId;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_SERVER_ID, serverId);
			json.put(KEY_ROLE_ID, roleId);
			// Any of the three that is still null is left out of the JSON, because put with null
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
