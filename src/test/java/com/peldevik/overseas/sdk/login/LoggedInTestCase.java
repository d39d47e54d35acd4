/*
 * Signs in for real through the login screen, and gives the login tests small helpers. The helpers
 * find views by resource name, type into them, click them, read the window list and send touches
 * to the floating icon.
 */
package com.peldevik.overseas.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.peldevik.overseas.sdk.HostTestCase;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A real login (the login screen against the server stand-in), with the SDK's singletons fresh for this app. */
public abstract class LoggedInTestCase extends HostTestCase
{
	protected void login(String name, String password)
	{
		// MIN_VALUE marks that no callback has come yet. The array lets the lambda write the code
		// it receives, and the helper then requires that code to be 0.
		int[] code = { Integer.MIN_VALUE };
		LoginActivity.start(app, false, (c, reason, result) -> code[0] = c);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// The login view arrives asynchronously, so the fields are filled only once the view stack
		// has an entry.
		await(() -> activity.viewStack.size() > 0);
		View view = (View) activity.viewStack.peek();
		type(view, "cmge_login_username_et", name);
		type(view, "cmge_login_password_et", password);
		click(view, "cmge_login_submit_bt");
		// Waiting for the activity to finish before checking the code gives the login request time
		// to complete.
		await(activity::isFinishing);
		assertEquals(0, code[0]);
	}

	/** The views added to windows: activities' decor views, the floating icon and its menu. */
	protected List<View> windows()
	{
		// Reads Robolectric's window-manager shadow, so the list holds the views added through the
		// WindowManager; this is how tests see whether the icon or its menu is shown.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
	}

	protected static void click(View v, String id)
	{
		v.findViewById(ResUtil.getId(v.getContext(), id)).performClick();
	}

	protected static void type(View v, String id, String text)
	{
		((EditText) v.findViewById(ResUtil.getId(v.getContext(), id))).setText(text);
	}

	protected static String text(View v, String id)
	{
		return ((TextView) v.findViewById(ResUtil.getId(v.getContext(), id))).getText().toString();
	}

	protected static void tap(DragonController icon)
	{
		// A tap is a down and an up at the same point, 10,10 past the icon's window position, with
		// no move between them.
		touch(icon, MotionEvent.ACTION_DOWN, icon.getWMParams().x + 10, icon.getWMParams().y + 10);
		touch(icon, MotionEvent.ACTION_UP, icon.getWMParams().x + 10, icon.getWMParams().y + 10);
	}

	/** A touch at raw x,y, 10,10 inside the icon. */
	protected static void touch(DragonController icon, int action, float rawX, float rawY)
	{
		// The raw point comes from the arguments, while setLocation gives every event the same
		// 10,10 point inside the icon.
		MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
		event.setLocation(10, 10);
		icon.onTouchEvent(event);
	}
}
