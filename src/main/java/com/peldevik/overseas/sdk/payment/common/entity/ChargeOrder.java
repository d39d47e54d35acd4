/*
 * Holds the order details given through its setters and writes them as a flat JSON object under
 * single-letter keys. It is only ever written, so fromJson leaves the object unchanged.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

/**
 * 充值订单, 下单和上报结果时以 "ChargeOrder" 发送.
 */
public class ChargeOrder implements JsonModule {
	private static final String MODULE_NAME = "ChargeOrder";

	/**
	 * These letters are the keys of the JSON produced, so changing one changes the output.
	 */
	private static final String KEY_TITLE = "a";
	private static final String KEY_PAY_TYPE = "b";
	private static final String KEY_SERVER = "c";
	private static final String KEY_SERVER_ID = "d";
	private static final String KEY_ROLE = "e";
	private static final String KEY_ROLE_ID = "f";

	private String title;
	/**
	 * An unset payType is written as 0, while unset strings are left out, because putting null
	 * removes a key.
	 */
	private int payType;
	private String server;
	private String serverId;
	private String role;
	private String roleId;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_TITLE, title);
			json.put(KEY_PAY_TYPE, payType);
			json.put(KEY_SERVER, server);
			json.put(KEY_SERVER_ID, serverId);
			json.put(KEY_ROLE, role);
			json.put(KEY_ROLE_ID, roleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A new object is built on each call, so setter changes made later show up only in later
		// calls.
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
