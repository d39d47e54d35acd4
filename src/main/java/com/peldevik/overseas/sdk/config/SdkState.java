package com.peldevik.overseas.sdk.config;

public class SdkState {
	public static int status = 1;
	public static int maxRetries = 5;
	public static String authToken = null;
}
