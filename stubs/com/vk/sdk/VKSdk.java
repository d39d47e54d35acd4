// Stand-in for the VK SDK's sign-in (com.vk.sdk.VKSdk). There is no VK server or sign-in screen: authorize
// signs in the user id set through setSignInUserId (by a test) and hands the new token to the
// listener (onReceiveNewToken); with none set it reports the user cancelled (onAccessDenied, VK_CANCELED).
// The token lasts for the process, across initialize, until logout.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

import java.util.UUID;

public class VKSdk
{
	private static VKSdk			instance;
	private static String			signInUserId;
	private static VKAccessToken	token;

	private final VKSdkListener		listener;
	private final String			appId;

	private VKSdk(VKSdkListener listener, String appId)
	{
		this.listener = listener;
		this.appId = appId;
	}

	/** The VK user who signs in at the next authorize; null or empty: the user cancels. */
	public static void setSignInUserId(String userId)
	{
		signInUserId = userId;
	}

	public static void initialize(VKSdkListener listener, String appId)
	{
		instance = new VKSdk(listener, appId);
	}

	public static VKSdk instance()
	{
		return instance;
	}

	public static boolean isLoggedIn()
	{
		return token != null;
	}

	public static VKAccessToken getAccessToken()
	{
		return token;
	}

	public static void logout()
	{
		token = null;
	}

	/**
	 * scope, revoke and forceOAuth are ignored here; the VK SDK asks the user for the scope's
	 * permissions.
	 */
	public static void authorize(String[] scope, boolean revoke, boolean forceOAuth)
	{
		if (instance == null)
			return;
		if (signInUserId == null || "".equals(signInUserId))
		{
			instance.listener.onAccessDenied(new VKError(VKError.VK_CANCELED, "user cancelled sign-in to app " + instance.appId));
			return;
		}
		token = new VKAccessToken(signInUserId, UUID.randomUUID().toString(), 0);
		instance.listener.onReceiveNewToken(token);
	}
}
