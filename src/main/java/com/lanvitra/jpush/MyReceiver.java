/*
 * Handles push broadcasts by their action. Registration, custom-message, notification-received and
 * rich-push actions are only logged. An opened notification is reported back to the push library
 * and then brings the app to the front. The receiver scans the recent tasks for a running task of
 * the package named by the literal below and relaunches that task's base intent. Only when no such
 * task is found does it start MainActivity in a new task, carrying the push extras.
 */
package com.lanvitra.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.peldevik.ggplay.xhcqruOB.MainActivity;

import java.util.List;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver
{
	private static final String	TAG	= "JPush";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction());

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
		{
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		}
		else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
		{
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		}
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
		{
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		}
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

			{
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

				// At most 16 recent tasks are requested, and the loop below also stops after 16
				// entries.
				List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(16,
						ActivityManager.RECENT_IGNORE_UNAVAILABLE);

				int numTasks = recentTasks.size();
				for (int i = 0; (i < numTasks) && (i < 16); i++)
				{
					ActivityManager.RecentTaskInfo info = recentTasks.get(i);

					String pkgName = info.baseIntent.getComponent().getPackageName();
					// id is -1 for a task that is not running, so only a live task of the matching
					// package is resumed.
					if (info.id > 0 && pkgName.equals("com.peldevik.ggplay.xhcqruOB"))
					{
						// Resume the existing task of this app instead of starting a new one
						Intent resumeIntent = new Intent(info.baseIntent);
						if (info.origActivity != null)
						{
							// origActivity is set when the task was started through an activity
							// alias; using it relaunches that alias rather than the implementing
							// activity.
							resumeIntent.setComponent(info.origActivity);
						}

						// Clearing RESET_TASK_IF_NEEDED keeps the existing task's activity stack,
						// and NEW_TASK is required because a receiver's context is not an
						// Activity.
						resumeIntent.setFlags((resumeIntent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						// Bring the task to the foreground
						resumeIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
						context.startActivity(resumeIntent);
						// Returning here skips the fresh launch of MainActivity below.
						return;
					}
				}
			}

			Intent launchIntent = new Intent(context, MainActivity.class);
			// The notification's extras are handed to MainActivity, and NEW_TASK is again required
			// to start an activity from a receiver.
			launchIntent.putExtras(bundle);
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launchIntent);

		}
		else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
		{
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		}
		else
		{
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
}
