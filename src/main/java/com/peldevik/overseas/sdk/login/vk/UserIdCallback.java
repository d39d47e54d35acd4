/*
 * Receives the VK user id once a login completes.
 */
package com.peldevik.overseas.sdk.login.vk;

public interface UserIdCallback {
	void onUserId(final String id);
}
