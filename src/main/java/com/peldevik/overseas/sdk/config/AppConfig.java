package com.peldevik.overseas.sdk.config;

/**
 * UI settings of the SDK; a value of 0 hides or turns off the part it names.
 */
public class AppConfig {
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
