/*
 * Handles VK SDK session events for a VkLoginHelper. A valid, unexpired token with a non-empty
 * user id is stored on the owner and passed to the owner's callback. Expired, missing or id-less
 * tokens start authorization again through the owner.
 */
package com.peldevik.overseas.sdk.login.vk;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKCaptchaDialog;

class VkListener extends VKSdkListener {
	final VkLoginHelper owner;
	
	VkListener(VkLoginHelper vkLoginHelper) {
		owner = vkLoginHelper;
	}
	
	@Override
	public void onAcceptUserToken(VKAccessToken token) {
		if(null != token && !token.isExpired()){
			if(null != token.userId && !"".equals(token.userId)) {
				owner.userId = token.userId;
				owner.callback.onUserId(owner.userId);
				return;
	    	}
		}
		// Reached for a null, expired or id-less token; the callback is not called on this path.
		owner.authorize();
	}
	@Override
	public void onAccessDenied(final VKError authorizationError) {
	}
	@Override
	public void onCaptchaError(VKError captchaError) {
		new VKCaptchaDialog(captchaError).show();
	}
	@Override
	public void onReceiveNewToken(VKAccessToken newToken) {
		if(null!=newToken && !newToken.isExpired()){
			if(null != newToken.userId && !"".equals(newToken.userId)) {
				owner.userId = newToken.userId;
				owner.callback.onUserId(owner.userId);
				return;
	    	}
		}
		owner.authorize();
	}
	@Override
	public void onTokenExpired(VKAccessToken expiredToken) {
		owner.authorize();
	}

}
