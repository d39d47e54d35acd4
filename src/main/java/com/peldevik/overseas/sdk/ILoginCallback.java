package com.peldevik.overseas.sdk;

/**
 * Receives the outcome of the login screens: resultCode 0 on success with the logged-in account,
 * -2 when the user quit (data is null then).
 */
public interface ILoginCallback {
	/**
	 * Only 0 and -2 are described; check resultCode before using data, which is null when the user
	 * quits.
	 */
	void callback(int resultCode, String reason, LoginResult data);
}
