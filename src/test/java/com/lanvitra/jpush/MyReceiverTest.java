/*
 * Sends JPush broadcasts to the app's own package and checks how the receiver reacts. Each kind of
 * push is written to the JPush log, and an opened notification starts MainActivity. When the app
 * has no recent task, the start carries the push extras into a new task. When the recent tasks
 * include the game's task, its base intent is relaunched from history without the extras.
 */
package com.lanvitra.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.lanvitra.UnityHost;
import com.peldevik.ggplay.xhcqruOB.MainActivity;

import java.util.Arrays;

import org.junit.Test;

public class MyReceiverTest extends UnityHost
{
	/**
	 * Broadcasts action with one string extra, then idles the main looper once so the receiver has
	 * run before the caller checks.
	 */
	private void push(String action, String extra, String value) throws InterruptedException
	{
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extra, value));
		await(() -> true);
	}

	@Test
	public void logsEachPush() throws Exception
	{
		push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "hello");
		// The notification id is an int extra, which push cannot send because it only takes
		// strings, so this broadcast is built by hand. It is not awaited here; the idle inside the
		// next push call runs it along with its own.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 42));
		push(JPushInterface.ACTION_RICHPUSH_CALLBACK, JPushInterface.EXTRA_EXTRA, "{\"k\":1}");
		String log = logs("JPush");
		for (String seen : new String[] { "reg-1", "hello", ": 42", "{\"k\":1}" })
			assertTrue(log, log.contains(seen));
	}

	@Test
	public void openedNotificationWithoutTaskStartsMainActivityWithTheExtras() throws Exception
	{
		// openedMessages is static, so it is cleared first to keep opens from other tests out of
		// the list.
		JPushInterface.openedMessages.clear();
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_MSG_ID, "msg-1");
		assertEquals(Arrays.asList("msg-1"), JPushInterface.openedMessages);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("msg-1", started.getStringExtra(JPushInterface.EXTRA_MSG_ID));
		// The flags must be exactly NEW_TASK, because the receiver starts the activity from a
		// context that has no activity task.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
	}

	@Test
	public void openedNotificationBringsTheRunningTaskForward() throws Exception
	{
		ActivityManager.RecentTaskInfo other = new ActivityManager.RecentTaskInfo();
		other.id = 3;
		other.baseIntent = new Intent().setComponent(new ComponentName("other.app", "other.app.Main"));
		ActivityManager.RecentTaskInfo game = new ActivityManager.RecentTaskInfo();
		game.id = 7;
		game.baseIntent = new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Another app's task comes first in the list, so the game's task has to be found by its
		// base intent's component, not by its position.
		shadowOf(app.getSystemService(ActivityManager.class)).setRecentTasks(Arrays.asList(other, game));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_MSG_ID, "msg-2");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The relaunch keeps the base intent's action and component, but its flags are only
		// NEW_TASK plus LAUNCHED_FROM_HISTORY; RESET_TASK_IF_NEEDED from the base intent is not
		// carried over.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, started.getFlags());
		assertFalse(started.hasExtra(JPushInterface.EXTRA_MSG_ID));
	}
}
