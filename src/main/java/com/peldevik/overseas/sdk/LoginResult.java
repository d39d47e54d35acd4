/*
 * Value holder for a game-platform login, filled in by its constructor; toString prints every
 * field, including the signature, on one line.
 */
package com.peldevik.overseas.sdk;

/**
 * 游戏平台登录
 */
public class LoginResult {
	/**玩家ID*/
	public  int userId = Integer.MIN_VALUE;
	/**玩家名称*/
	public String userName = null;
	/**VIP标志*/
	public int isVIP = Integer.MIN_VALUE;
	public String supportSmsPrices = null;
	/**时间戳*/
	public long timestamp = Long.MIN_VALUE;
	/**签名*/
	public String sign = null;

	/**
	 * Every field initializer is overwritten here, so the MIN_VALUE and null defaults never
	 * survive construction.
	 */
	public LoginResult(int userId, String userName, int isVIP, String supportSmsPrices, long timestamp, String sign) {
		this.userId = userId;
		this.userName = userName;
		this.isVIP = isVIP;
		this.supportSmsPrices = supportSmsPrices;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	@Override
	public String toString() {
		return "LoginResult(userId=" + userId + ",userName=" + userName + ",isVIP=" + isVIP
				+ ",supportSmsPrices=" + supportSmsPrices + ",timestamp=" + timestamp + ",sign=" + sign + ")";
	}
}
