// Stand-in for the JPush push service's client (cn.jpush.android.api.JPushInterface). There is no push
// server: init gives the device a registration id and broadcasts it to the app (ACTION_REGISTRATION_ID);
// tags, push days and opened notifications are kept here (all logged in debug mode); setAliasAndTags answers code 0
// with the alias and tags it was given. Pushes themselves are broadcasts with the actions and extras below.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class JPushInterface
{
	public static final String			ACTION_REGISTRATION_ID			= "cn.jpush.android.intent.REGISTRATION_ID";
	public static final String			ACTION_MESSAGE_RECEIVED			= "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String			ACTION_NOTIFICATION_RECEIVED	= "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String			ACTION_NOTIFICATION_OPENED		= "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String			ACTION_RICHPUSH_CALLBACK		= "cn.jpush.android.intent.RICHPUSH_CALLBACK";

	public static final String			EXTRA_REGISTRATION_ID			= "cn.jpush.android.REGISTRATION_ID";
	public static final String			EXTRA_MESSAGE					= "cn.jpush.android.MESSAGE";
	public static final String			EXTRA_NOTIFICATION_ID			= "cn.jpush.android.NOTIFICATION_ID";
	public static final String			EXTRA_MSG_ID					= "cn.jpush.android.MSG_ID";
	public static final String			EXTRA_EXTRA						= "cn.jpush.android.EXTRA";

	private static final String			TAG								= "JPushInterface";

	public static boolean				debug;
	public static String				registrationId;
	public static Set<String>			tags;
	/** Days push is allowed on (null: every day, empty: none). */
	public static Set<Integer>			pushDays;
	/** Message ids reported as opened. */
	public static final List<String>	openedMessages					= Collections.synchronizedList(new ArrayList<String>());

	private static void log(String text)
	{
		if (debug)
			Log.d(TAG, text);
	}

	public static void setDebugMode(boolean debugMode)
	{
		debug = debugMode;
	}

	public static void init(Context context)
	{
		if (registrationId == null)
			registrationId = UUID.randomUUID().toString().replace("-", "");
		log("init, registration id " + registrationId);
		Intent intent = new Intent(ACTION_REGISTRATION_ID);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
		context.sendBroadcast(intent);
	}

	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback)
	{
		tags = newTags;
		log("alias " + newAlias + " tags " + newTags);
		// The callback runs at once on the caller's thread with code 0, whereas JPush answers
		// later, after its server round trip, and can report error codes.
		callback.gotResult(0, newAlias, newTags);
	}

	public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour)
	{
		pushDays = weekDays;
		log("push days " + weekDays + " hours " + startHour + "-" + endHour);
	}

	public static void reportNotificationOpened(Context context, String msgId)
	{
		openedMessages.add(msgId);
		log("notification opened " + msgId);
	}
}
