// Stand-in for the VK SDK's sign-in listener (com.vk.sdk.VKSdkListener).
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public abstract class VKSdkListener
{
	public abstract void onAcceptUserToken(VKAccessToken token);

	public abstract void onAccessDenied(VKError authorizationError);

	public abstract void onCaptchaError(VKError captchaError);

	public abstract void onReceiveNewToken(VKAccessToken newToken);

	public abstract void onTokenExpired(VKAccessToken expiredToken);
}
