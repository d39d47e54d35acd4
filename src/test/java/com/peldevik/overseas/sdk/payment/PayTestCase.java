package com.peldevik.overseas.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.peldevik.overseas.sdk.HostTestCase;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;
import com.peldevik.overseas.sdk.payment.common.views.PaySuccessDialog;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Pay tests' common part: a real login, the listener's results, and waiting on the SDK's worker threads. */
public abstract class PayTestCase extends HostTestCase
{
	protected final List<PayCallbackInfo> results = new ArrayList<PayCallbackInfo>();
	/**
	 * Collects every callback in arrival order; tests read results by index.
	 */
	protected final CmgePayListener listener = results::add;

	protected void logIn()
	{
		server.addAccount("payer01", "secret01", null);
		// Logs in through the request service directly, without the login view; code 0 is success.
		assertEquals(0, LoginRequestService.getInstance(app).requestUserLogin("payer01", "secret01", 0).code);
	}

	protected void pay()
	{
		// "12087011" is the fee point id the tests expect back in results.
		com.peldevik.overseas.sdk.CmgeSdkManager.getInstance().pay(app, "1010", "sample", "1010", "sample01", "12087011",
				"Gold", "extra", listener);
	}

	/** Builds the activity the SDK started last, which must be of this type. */
	protected <T extends Activity> T started(Class<T> type)
	{
		Intent intent = shadowOf(app).getNextStartedActivity();
		// getNextStartedActivity takes each started intent once, so successive calls walk the
		// starts in order; a different activity fails here.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the pay result dialog, presses its button and returns its text. */
	protected String confirm() throws InterruptedException
	{
		// Checks the type as well as showing, because an earlier dialog may still be the latest.
		await(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = ((TextView) dialog.findViewById(ResUtil.getId(app, "cmge_paysuccess_des"))).getText().toString();
		dialog.findViewById(ResUtil.getId(app, "cmge_paysuccess_comfirm")).performClick();
		return text;
	}
}
