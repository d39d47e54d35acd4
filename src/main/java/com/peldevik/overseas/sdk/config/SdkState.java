package com.peldevik.overseas.sdk.config;

public class SdkState {
	/**
	 * These are mutable statics shared across the process, and authToken stays null until
	 * something sets it.
	 */
	public static int accountLoginType = 1;
	public static int vkLoginType = 5;
	public static String authToken = null;
	// VK application id the VK sign-in is initialized with; a placeholder until the game sets its own.
	public static String vkAppId = "1000000";
}
