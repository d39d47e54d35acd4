package com.peldevik.overseas.sdk.config;

/**
 * UI settings of the SDK. For logoMode, logoFlag, showLogo and extraServiceFlag a value of 0 hides the
 * part it names; uiMode 0 picks the floating icon's dragon images and hides the account centre's logo.
 */
public class AppConfig {
	/**
	 * These fields are static and writable, so a change affects every screen built afterwards in
	 * the same process.
	 */
	public static int uiMode = 0;
	public static int logoMode = 1;
	public static int logoFlag = 1;
	public static int showLogo = 1;
	public static int extraServiceFlag = 0;
	// Running environment sent with the device info: 0 production, 1 test.
	public static int devEnv = 0;

	public static int getDevEnv() {
		return devEnv;
	}
}
