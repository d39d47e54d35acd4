/*
 * Wraps VK SDK login for a LoginActivity. The constructor registers a VkListener with the app id.
 * login() reuses the user id of a live session, or else logs out and starts a fresh authorization.
 * The listener then reports the id through the stored callback. The static methods forward the
 * activity's lifecycle events to the VK UI helper.
 */
package com.peldevik.overseas.sdk.login.vk;

import android.content.Intent;

import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.VKUIHelper;

public class VkLoginHelper {

	private static final String[] permissions = new String[] {"friends", "wall", "photos", "nohttps" };
	
	LoginActivity activity;
	UserIdCallback callback;
	String userId = "";
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when it
	 * is passed to VKSdk.initialize.
	 */
	private final VKSdkListener vkListener = new VkListener(this);
	
	public VkLoginHelper(LoginActivity activity) {
		this.activity = activity;
		
		VKSdk.initialize(vkListener, SdkState.vkAppId);
	}
	
	final void authorize() {
		VKSdk.authorize(permissions, true, false);
	}
	
	public static void onCreate(LoginActivity activity) {
		VKUIHelper.onCreate(activity);
	}
	
	public static void onActivityResult(LoginActivity activity, int requestCode, int resultCode, Intent data) {
    	if (VKSdk.instance() != null) {
			try {
				VKUIHelper.onActivityResult(activity, requestCode, resultCode, data);
			} catch (Exception e) {
				// failures inside the VK SDK are ignored
			}
		}
	}
	
	public static void onResume(LoginActivity activity) {
		VKUIHelper.onResume(activity);
	}
	
	public static void onDestroy(LoginActivity activity) {
		VKUIHelper.onDestroy(activity);
	}
	
	public void login(UserIdCallback callback) {
		if(null != callback){
	    	this.callback = callback;
	    	if(VKSdk.isLoggedIn() && !VKSdk.getAccessToken().isExpired()) {
	    		userId = VKSdk.getAccessToken().userId;
	    		if(null != userId && !"".equals(userId)) {
	    		this.callback.onUserId(userId);
				return;
	    		}
			}
	    	
	    	// Drops any expired or id-less session before asking for a new one, so the listener
	    	// gets a fresh token.
	    	VKSdk.logout();
	    	authorize();
		}
	}
}
