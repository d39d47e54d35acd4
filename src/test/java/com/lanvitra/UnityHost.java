package com.lanvitra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanvitra.cmge.CmgeSdk;
import com.peldevik.overseas.sdk.HostTestCase;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.googleplay.PurchaseActivity;
import com.peldevik.overseas.sdk.utils.ResUtil;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The host for Unity's part: waits for the SDK's worker threads, opens the activities it starts, logs in. */
public abstract class UnityHost extends HostTestCase
{
	/** The text of the latest message Unity got through method, waiting for one. */
	public static String unity(final String method) throws InterruptedException
	{
		final String[] text = new String[1];
		await(() -> {
			// Locked while reading, since SDK threads may add messages meanwhile.
			synchronized (UnityPlayer.messages)
			{
				// Each entry's [1] is the method and [2] is the text; the last match wins, so the
				// latest message is returned.
				for (String[] m : UnityPlayer.messages)
					if (m[1].equals(method))
						text[0] = m[2];
			}
			return text[0] != null;
		});
		return text[0];
	}

	/** The messages logged under tag, one a line. */
	public static String logs(String tag)
	{
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			b.append(item.msg).append('\n');
		return b.toString();
	}

	/** Opens the next activity the app started, which must be of type c. */
	public <T extends Activity> T open(Class<T> c) throws InterruptedException
	{
		final Intent[] next = new Intent[1];
		// Takes the started intent off the queue; it is not seen again.
		await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		// Any other started activity fails the test at once.
		if (!next[0].getComponent().getClassName().equals(c.getName()))
			fail("started " + next[0]);
		return Robolectric.buildActivity(c, next[0]).setup().get();
	}

	/** CmgeSdk.login from the game, then the account login in the screen it opens. */
	public LoginActivity login(Activity game, String name, String password) throws InterruptedException
	{
		CmgeSdk.login(game);
		final LoginActivity screen = open(LoginActivity.class);
		final int user = ResUtil.getId(screen, "cmge_login_username_et");
		// The form fields may appear only after the screen lays out.
		await(() -> screen.findViewById(user) != null);
		((EditText) screen.findViewById(user)).setText(name);
		((EditText) screen.findViewById(ResUtil.getId(screen, "cmge_login_password_et"))).setText(password);
		screen.findViewById(ResUtil.getId(screen, "cmge_login_submit_bt")).performClick();
		return screen;
	}

	/** CmgeSdk.pay from the game, through the pay list to the purchase screen, whose failure dialog is confirmed. */
	public void payUnpaid(Activity game, String feePointId) throws InterruptedException
	{
		CmgeSdk.pay(game, "1", "Server 1", "r1", "Hero", feePointId, "60 gems", "order-1");
		open(PayActivity.class);
		open(PurchaseActivity.class);
		// Waits until the dialog shows before clicking its confirm button.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(game, "cmge_paysuccess_comfirm")).performClick();
	}
}
