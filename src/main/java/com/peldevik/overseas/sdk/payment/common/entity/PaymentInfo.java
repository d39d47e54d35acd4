/*
 * Holds the payment request that the game fills in through setters and that is read back through
 * getters. Because it is Serializable, it can be put into an Intent or Bundle extra.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import java.io.Serializable;

/**
 * 游戏发起支付时传入的参数.
 */
public class PaymentInfo implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable as long as the set of fields stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No setter checks its input; null values are stored as given.
	 */
	private String title;
	private String server;
	private String serverId;
	private String role;
	private String roleId;
	private String feePointId;
	private String callBackInfo;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getFeePointId() {
		return feePointId;
	}

	public void setFeePointId(String feePointId) {
		this.feePointId = feePointId;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}
}
