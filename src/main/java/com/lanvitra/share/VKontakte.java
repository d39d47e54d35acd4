/*
 * Shares text, a link and an image to VKontakte through ShareSDK and reports the outcome to the
 * Unity object named Platform. init registers the SDK and the VKontakte settings. share later
 * looks the platform up by that same name, so init has to come first.
 */
package com.lanvitra.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class VKontakte {
	static final String UNITY_OBJ = "Platform";
	
	public static void init(Context context)
	{
		ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
		HashMap<String, Object> hashVK = new HashMap<String, Object>();
		hashVK.put("Id", "27");
		hashVK.put("SortId", "27");
		hashVK.put("ApplicationId", "YOUR_VK_APPLICATION_ID");
		hashVK.put("Enable", "true");
		ShareSDK.setPlatformDevInfo("VKontakte", hashVK);
	}
	
	public static void share(Context context, String text, String url, String image)
	{
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(text);
		sp.setUrl(url);
		// image is given as a file path, not as a URL.
		sp.setImagePath(image);
		Platform vkPlatform = ShareSDK.getPlatform(context, "VKontakte");
		// Each outcome becomes a ShareCallback message of the form "code action": 0 means
		// complete, 1 cancelled, -1 error. For example, a cancelled share with action n sends "1
		// n".
		vkPlatform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				UnityPlayer.UnitySendMessage(UNITY_OBJ, "ShareCallback", "-1 " + action);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				UnityPlayer.UnitySendMessage(UNITY_OBJ, "ShareCallback", "0 " + action);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				UnityPlayer.UnitySendMessage(UNITY_OBJ, "ShareCallback", "1 " + action);
			}
			
		});
		vkPlatform.share(sp);
	}
}
