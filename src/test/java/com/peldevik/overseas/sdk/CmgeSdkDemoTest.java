/*
 * Walks the demo activity from start to finish. It opens showing a fingerprint message and only
 * the login button. Login goes through LoginActivity against the local game server, and success
 * swaps in the fee point input and the pay button. Paying runs through PayActivity and
 * PurchaseActivity to the failure dialog and a toast. Back, then confirming the quit dialog,
 * finishes the demo. Each started activity is taken from the app's queue of started intents and
 * built here, so the steps must run in this order.
 */
package com.peldevik.overseas.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.common.views.PaySuccessDialog;
import com.peldevik.overseas.sdk.payment.googleplay.PurchaseActivity;
import com.peldevik.overseas.sdk.utils.ResUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the demo app, from its window through the login screens to paying and quitting. */
public class CmgeSdkDemoTest extends HostTestCase
{
	@Test
	public void demoLogsInThroughStartScreenPaysAndQuits() throws Exception
	{
		CmgeSdkDemo demo = Robolectric.buildActivity(CmgeSdkDemo.class).setup().get();
		// The pattern must match the whole text, so the fingerprint must be exactly 40 upper-case
		// hex digits with nothing after them.
		assertTrue(((TextView) view(demo, "DemoMsg")).getText().toString().matches("Fingerprint - :[0-9A-F]{40}"));
		assertEquals("Phone Login", demo.loginButton.getText().toString());
		assertEquals(View.GONE, demo.paymentButton.getVisibility());

		demo.loginButton.performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		Activity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		await(() -> view(login, "cmge_login_submit_bt") != null);
		assertTrue(view(login, "cmge_login_submit_bt").isShown());

		server.addAccount("player01", "secret01", "");
		((TextView) view(login, "cmge_login_username_et")).setText("player01");
		((TextView) view(login, "cmge_login_password_et")).setText("secret01");
		view(login, "cmge_login_submit_bt").performClick();
		// The login activity finishes only after the server has answered, so waiting on
		// isFinishing also covers the worker thread.
		await(login::isFinishing);
		assertEquals(View.VISIBLE, demo.feePointIdInput.getVisibility());
		assertEquals(View.VISIBLE, demo.paymentButton.getVisibility());
		assertEquals(View.GONE, demo.loginButton.getVisibility());

		// an empty fee point pays 12087011; without a billing service here it ends unpaid, in a toast
		demo.paymentButton.performClick();
		// PayActivity finishes after it starts PurchaseActivity, whose intent is then the next one
		// in the queue.
		Activity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		await(pay::isFinishing);
		Robolectric.buildActivity(PurchaseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		await(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
		ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(app, "cmge_paysuccess_comfirm")).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().matches("statusCode=-1, .*feePointId=12087011"));

		// Back on the demo asks before quitting; the positive button confirms, and idling the
		// looper lets the finish run.
		demo.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出？", shadowOf(quit).getMessage().toString());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(demo.isFinishing());
	}

	private static View view(Activity activity, String name)
	{
		return activity.findViewById(ResUtil.getId(activity, name));
	}
}
