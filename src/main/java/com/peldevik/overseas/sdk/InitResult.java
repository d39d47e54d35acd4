package com.peldevik.overseas.sdk;

/**
 * Outcome of SDK initialization; desc is either the server's message or one of the descriptions
 * below.
 */
public class InitResult {
	public static final int INIT_SUCCEEDED = 0;
	public static final int INTT_FAILED = -1;
	public static final String INIT_SUCCEEDED_DESC = "INIT_SUCCEEDED";
	public static final String INIT_NETWORK_OR_SERVER_ERROR = "INIT_NETWORK_OR_SERVER_ERROR";

	/**
	 * Meant to hold INIT_SUCCEEDED or INTT_FAILED, but the constructor accepts any int without
	 * checking.
	 */
	public int code;
	public String desc;

	public InitResult(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
}
