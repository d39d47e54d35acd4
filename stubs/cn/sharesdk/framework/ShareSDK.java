// Stand-in for the ShareSDK sharing service's entry (cn.sharesdk.framework.ShareSDK): keeps the app key and
// each platform's dev info; getPlatform hands a Platform that shares by the rule written in Platform.java.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK
{
	private static String										appKey;
	private static final HashMap<String, HashMap<String, Object>>	devInfos	= new HashMap<String, HashMap<String, Object>>();

	public static void initSDK(Context context, String key)
	{
		appKey = key;
	}

	public static void setPlatformDevInfo(String name, HashMap<String, Object> devInfo)
	{
		devInfos.put(name, devInfo);
	}

	public static Platform getPlatform(Context context, String name)
	{
		return new Platform(name, (appKey == null) ? null : devInfos.get(name));
	}
}
