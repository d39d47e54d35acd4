/*
 * Drives the SDK's pay flow in Robolectric. Each test calls pay(), builds the activity the SDK
 * started through started(), and then checks that activity's views and the PayCallbackInfo entries
 * the listener collects in results. With no billing binding registered, both purchase paths end at
 * the result dialog, which confirm() reads, and carry status -1. Handler messages and dialog
 * cancels are only handled once the main looper is idled, so every check on them comes after
 * idle().
 */
package com.peldevik.overseas.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.peldevik.overseas.sdk.payment.common.entity.OrderInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PayItem;
import com.peldevik.overseas.sdk.payment.common.entity.PaymentInfo;
import com.peldevik.overseas.sdk.payment.common.views.PayListView;
import com.peldevik.overseas.sdk.payment.googleplay.PurchaseActivity;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class PayTest extends PayTestCase
{
	// job 16, as it runs here: no billing service, so setup fails and the pay ends unpaid
	@Test
	public void payWithoutBillingEndsUnpaid() throws Exception
	{
		// Logging in first lets the pay list load, after which PayActivity finishes by itself and
		// PurchaseActivity is the next activity started.
		logIn();
		pay();
		PayActivity payActivity = started(PayActivity.class);
		await(payActivity::isFinishing);
		started(PurchaseActivity.class);
		// confirm() presses the dialog's button and returns its text, which reports the missing
		// Google account because no billing service resolves in this test.
		assertTrue(confirm().startsWith("No Google account"));
		assertEquals(1, results.size());
		// Status -1 is the unpaid answer, and the fee point is the one pay() passes.
		assertEquals(-1, results.get(0).statusCode);
		assertEquals("12087011", results.get(0).feePointId);
	}

	@Test
	public void payListErrorShowsErrorViewAndCancelledWaitCallsBack() throws Exception
	{
		pay(); // not logged in: the server refuses the pay list
		PayActivity payActivity = started(PayActivity.class);
		// The error view is only checked once the loading dialog has closed on the server's
		// answer.
		await(() -> !payActivity.loadingDialog.isShowing());
		assertEquals("Not signed in", ((TextView) payActivity.findViewById(ResUtil.getId(app, "cmge_pay_error"))).getText().toString());
		// Going back from the error view finishes the activity and sends one unpaid callback.
		payActivity.onBackPressed();
		assertTrue(payActivity.isFinishing());
		assertEquals(-1, results.get(0).statusCode);

		pay();
		PayActivity waiting = started(PayActivity.class);
		// Cancelling the loading dialog while the pay list request is still out must also finish
		// the activity and call back unpaid, which happens only after idle().
		waiting.loadingDialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(waiting.isFinishing());
		assertEquals(2, results.size());
		assertEquals(-1, results.get(1).statusCode);
	}

	// job 17
	@Test
	public void webPageResultAndBackReachHandler() throws Exception
	{
		List<String> got = new ArrayList<String>();
		// Each message is recorded as "what obj", so one string checks both the request code given
		// to start and the result text.
		Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(m.what + " " + m.obj));
		String url = "https://pay.example/order?id=7";
		WebViewActivity.start(app, handler, 7, url, "Pay");
		WebViewActivity page = started(WebViewActivity.class);
		ShadowWebView web = shadowOf(page.webView);
		assertEquals(url, web.getLastLoadedUrl());
		// The shadow loads nothing, so onPageFinished is called by hand; the dialog that showed
		// during loading must then close.
		assertTrue(page.dialog.isShowing());
		web.getWebViewClient().onPageFinished(page.webView, url);
		assertFalse(page.dialog.isShowing());
		((JavascriptInterface) web.getJavascriptInterface("JsAndroid")).payResult("paid");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("7 paid", got.get(0));
		assertTrue(page.isFinishing());

		WebViewActivity.start(app, handler, 8, url, "Pay");
		WebViewActivity back = started(WebViewActivity.class);
		// Back gives the cancelled text from cmge_operate_cancelled under code 8.
		back.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("8 " + app.getString(ResUtil.getStringId(app, "cmge_operate_cancelled")), got.get(1));
		assertTrue(back.isFinishing());

		WebViewActivity.start(app, handler, 9, url, "Pay");
		WebViewActivity cancelled = started(WebViewActivity.class);
		// Cancelling the loading dialog gives the same cancelled answer, under code 9.
		cancelled.dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("9 " + app.getString(ResUtil.getStringId(app, "cmge_operate_cancelled")), got.get(2));
		assertTrue(cancelled.isFinishing());
	}

	// job 18: the list shows in the pay screen; its Google Play item pays the item's payment
	@Test
	public void payListViewShowsItemsAndGooglePlayOpensPurchase() throws Exception
	{
		// pay() runs before logIn here, so the grid checked below is the PayListView this test
		// pushes.
		pay();
		PayActivity payActivity = started(PayActivity.class);
		await(() -> !payActivity.loadingDialog.isShowing());
		OrderInfo order = new OrderInfo();
		// The shown text lacks the <b> tags, so field "a" is rendered as HTML.
		order.fromJson(new JSONObject().put("a", "100 gold <b>for</b> 0.99"));
		PayItem item = new PayItem();
		item.fromJson(new JSONObject().put("a", 51).put("b", "Google Play"));
		PaymentInfo payment = new PaymentInfo();
		payment.setFeePointId("555");
		// The payment given to the view, with fee point 555, is what a click on the grid pays.
		PayListView view = new PayListView(payActivity, payActivity, order, new PayItem[] { item }, payment);
		payActivity.pushView(view);
		// Idling lets the grid lay out its cells before getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100 gold for 0.99", ((TextView) view.findViewById(ResUtil.getId(app, "cmge_paylist_des"))).getText().toString());
		GridView grid = (GridView) view.findViewById(ResUtil.getId(app, "cmge_paylist"));
		TextView name = (TextView) grid.getChildAt(0).findViewById(ResUtil.getId(app, "cmge_pay_paylist_tv"));
		assertEquals("Google Play", name.getText().toString());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		logIn();
		started(PurchaseActivity.class);
		assertTrue(confirm().startsWith("No Google account"));
		assertEquals(-1, results.get(0).statusCode);
		// The reported fee point is 555 from the view's PaymentInfo, not the 12087011 that pay()
		// gave.
		assertEquals("555", results.get(0).feePointId);
	}
}
