// Stand-in for the VK SDK's activity helper (com.vk.sdk.VKUIHelper): keeps the activity on top for VK's
// dialogs. The stand-in sign-in opens no screen, so no activity result is VK's to handle.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

public class VKUIHelper
{
	private static Activity	topActivity;

	public static Activity getTopActivity()
	{
		return topActivity;
	}

	public static void onCreate(Activity activity)
	{
		topActivity = activity;
	}

	public static void onResume(Activity activity)
	{
		topActivity = activity;
	}

	public static void onDestroy(Activity activity)
	{
		if (topActivity == activity)
			topActivity = null;
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
	}
}
