package com.peldevik.overseas.sdk.core;

/**
 * SDK-wide settings; debugMode is the switch that turns Logger output on.
 */
public class SdkSettings {
	private static SdkSettings instance = null;
	/**
	 * On by default, so Logger output appears until something sets this to false.
	 */
	public boolean debugMode = true;

	private SdkSettings() {
	}

	/**
	 * Synchronized so that two threads calling this for the first time still create only one
	 * instance.
	 */
	public synchronized static SdkSettings getInstance() {
		if (instance == null) {
			instance = new SdkSettings();
		}
		return instance;
	}

	public boolean isDebugMode() {
		return debugMode;
	}
}
