/*
 * Wraps push setup calls in the same queue pattern: each public method encodes its arguments into
 * a Message and posts it to a Handler. Booleans travel as arg1 set to 1 or 0, and strings travel
 * in a Bundle. The Handler is created by the no-argument init, and it dispatches to the call*
 * method that talks to JPushInterface. That init must run first, on a Looper thread, before
 * init(Context, boolean) or any other posting method.
 */
package com.lanvitra.jpush;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JPushSdk
{
	private static final String	UNITY_OBJ			= "Platform";

	private static final int	MSG_INIT			= 1;
	private static final int	MSG_ALIASANDTAGS	= 2;
	private static final int	MSG_PUSHTIME		= 3;

	private static Handler		handler				= null;

	public static void init()
	{
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case MSG_INIT:
					callInit((Context) msg.obj, msg.arg1 == 1);
					break;
				case MSG_ALIASANDTAGS:
					callSetAliasAndTags((Context) msg.obj, msg.getData());
					break;
				case MSG_PUSHTIME:
					callPushTime((Context) msg.obj, msg.arg1 == 1);
					break;
				default:
					break;
				}
			}
		};
	}

	public static void init(Context context, boolean debug)
	{
		Message msg = new Message();
		msg.what = MSG_INIT;
		msg.obj = context;
		msg.arg1 = (!debug) ? 0 : 1;
		handler.sendMessage(msg);
	}

	public static void callInit(Context context, boolean debug)
	{
		JPushInterface.setDebugMode(debug);
		JPushInterface.init(context);
	}

	/**
	 * 设置别名和标签
	 */
	public static void setAliasAndTags(Context context, String charname, String tags)
	{
		Message msg = new Message();
		msg.what = MSG_ALIASANDTAGS;
		msg.obj = context;
		Bundle b = new Bundle();
		b.putString("alias", charname);
		b.putString("tags", tags);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public static void callSetAliasAndTags(Context context, Bundle b)
	{
		String name = b.getString("alias");
		// Tags arrive as one comma-separated string; for example "vip,cn,vip" splits into three
		// entries and the HashSet keeps two, vip and cn. A null tags string throws
		// NullPointerException here.
		List<String> tagList = Arrays.asList(b.getString("tags").split(","));
		Set<String> tags = new HashSet<String>(tagList);

		JPushInterface.setAliasAndTags(context, name, tags, new TagAliasCallback()
		{
			@Override
			public void gotResult(int code, String alias, Set<String> tags)
			{
				// The result code, the alias and the tag set the library reports are all sent to
				// Unity as one text line.
				UnityPlayer.UnitySendMessage(UNITY_OBJ, "SetAliasAndTagsCallback", "code:" + String.valueOf(code)
						+ " alias:" + alias + " tags:" + tags.toString());
			}
		});
	}

	public static void pushTime(Context context, boolean enable)
	{
		Message msg = new Message();
		msg.what = MSG_PUSHTIME;
		msg.obj = context;
		msg.arg1 = (enable) ? 1 : 0;
		handler.sendMessage(msg);
	}

	public static void callPushTime(Context context, boolean enable)
	{
		// A null day set lets pushes arrive on any day, while an empty day set allows no day,
		// which turns pushes off; both calls pass hours 0 to 0.
		if (enable)
			JPushInterface.setPushTime(context, null, 0, 0);
		else
		{
			Set<Integer> days = new HashSet<Integer>();
			JPushInterface.setPushTime(context, days, 0, 0);
		}
	}
}
