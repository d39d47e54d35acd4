/*
 * Covers the start screen that LoginActivity shows before the login view. On launch the screen
 * clears the stored session and shows an email text. When the server refuses, cannot be reached or
 * there is no network, it shows an error text and a retry button instead of the login view. launch
 * and text are static so the other login tests reuse them, and launch resets the shared called
 * field that the game callback fills.
 */
package com.peldevik.overseas.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.HostTestCase;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.management.LoginView;
import com.peldevik.overseas.sdk.utils.ResUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 2, the start screen, and its error paths; the shared launch helper for the login tests. */
public class LoginActivityTest extends HostTestCase
{
	/** What the game's ILoginCallback got last: code, reason, LoginResult; null before a call. */
	public static Object[] called;

	/** Starts the login as a game does and builds LoginActivity from the started intent. */
	public static LoginActivity launch(Application app)
	{
		// Cleared before each launch, so a null afterwards means the callback has not fired for
		// this launch.
		called = null;
		CmgeSdkManager.getInstance().launchLoginActivity(app, (code, reason, data) -> called = new Object[] { code, reason, data });
		// The intent is taken from the app's queue of started activities, so it must be read right
		// after launchLoginActivity, before anything else starts an activity.
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	public static String text(Context context, String name)
	{
		// Looks up a string resource by its name, so the expected texts follow the app's resource
		// values.
		return context.getString(ResUtil.getStringId(context, name));
	}

	private static boolean loginViewShown(LoginActivity activity)
	{
		// True only when exactly one view is on the stack and that view is the login view.
		return activity.viewStack.size() == 1 && activity.viewStack.peek() instanceof LoginView;
	}

	@Test
	public void startScreenClearsSessionShowsEmailAndOpensLoginView() throws Exception
	{
		// The csdksession preferences get a prior value before launch, and after launch the
		// session id must read empty.
		app.getSharedPreferences("csdksession", Context.MODE_PRIVATE).edit().putString("a", "olduser").commit();
		LoginActivity activity = launch(app);
		assertEquals("", SessionInfo.getSessionId(app));
		assertEquals("support@example.com", activity.emailText.getText().toString());
		await(() -> loginViewShown(activity));
		// the init reply's service email is kept for the next start
		LoginActivity next = launch(app);
		assertEquals("service@sample-server.example", next.emailText.getText().toString());
		await(() -> loginViewShown(next));
	}

	/** The error text with the retry button shown; the retry then reaches the login view. */
	private void assertRetry(LoginActivity activity, String error) throws Exception
	{
		// The retry button becoming visible marks that the start step failed. The empty view stack
		// shows that no login view was opened.
		await(() -> activity.startConfirmButton.getVisibility() == View.VISIBLE);
		assertEquals(error, activity.startDisplayText.getText().toString());
		assertEquals(View.VISIBLE, activity.emailText.getVisibility());
		assertTrue(activity.viewStack.isEmpty());
		activity.startConfirmButton.performClick();
		await(() -> loginViewShown(activity));
	}

	@Test
	public void serverRefusalAndUnreachableServerShowRetry() throws Exception
	{
		// A minimum game version of 2 makes the server refuse. It is set back to 0 before the
		// retry so that the retry goes through.
		server.setMinGameVersion(2);
		LoginActivity refused = launch(app);
		await(() -> refused.startConfirmButton.getVisibility() == View.VISIBLE);
		server.setMinGameVersion(0);
		assertRetry(refused, "This game version is no longer supported, please update the game");

		// The proxy port is kept, the server is stopped, and the proxy properties are pointed at
		// the local address and that port, so the launch finds no server there. Restarting the
		// server before the retry lets the retry succeed.
		String port = System.getProperty("http.proxyPort");
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		LoginActivity unreachable = launch(app);
		await(() -> unreachable.startConfirmButton.getVisibility() == View.VISIBLE);
		server.start();
		assertRetry(unreachable, text(app, "cmge_sdk_init_network_server_error"));
	}

	@Test
	public void offlineStartScreenShowsLocalNetworkError() throws Exception
	{
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the launch shows a toast. The main looper is idled so the toast
		// is posted before it is read, and the network is restored before the retry.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginActivity activity = launch(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text(app, "cmge_no_netwrok_connected"), ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(online);
		assertRetry(activity, text(app, "cmge_sdk_init_local_network_error"));
		// On this path the game's callback must never have been called.
		assertNull(called);
	}
}
