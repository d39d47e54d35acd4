/*
 * Server base addresses, plus the mutable session id that RequestType appends to its URLs.
 */
package com.peldevik.overseas.sdk.config;

public class ServerConfig {
	/**服务器版本**/
	public static int serverVersion = 51101;
	/**
	 * Both base URLs capture serverVersion once at class load, so later changes to it never reach
	 * them.
	 */
	public static final String LOGIN_URL = "http://lo.sample-server.example/a?v=" + serverVersion;
	public static final String CHARGE_URL = "http://c.sample-server.example/a?v=" + serverVersion;
	/**会话*/
	public static String sessionId = "";
}
