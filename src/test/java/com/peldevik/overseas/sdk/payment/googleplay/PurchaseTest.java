/*
 * Tests the Google Play purchase path with InAppBillingService bound and set to pay. Before each
 * test, the server gets a fresh RSA public key and the service the matching private key, the
 * service is registered for the bind intent, and the user logs in. buyScreen runs pay() until
 * PurchaseActivity has launched the buy PendingIntent, and answer returns that intent's saved
 * extras as the screen's result. reported reads the server's record for an order, and owned asks
 * the service which purchases are still unconsumed.
 */
package com.peldevik.overseas.sdk.payment.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.PayTestCase;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboIntentSender;

/** Job 16 with the billing stand-in bound and set to pay by this test, and the branches the purchase rests on. */
public class PurchaseTest extends PayTestCase
{
	/**
	 * A new pair for each test, so signatures check only against the key that this test gave the
	 * server.
	 */
	KeyPair keys;
	IInAppBillingService billing;

	static KeyPair newKeys() throws Exception
	{
		return KeyPairGenerator.getInstance("RSA").generateKeyPair();
	}

	@Before
	public void bindPayingBilling() throws Exception
	{
		keys = newKeys();
		// The server gets the X.509-encoded public key as Base64 on one line.
		server.setPublicKey(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
		// payWith also empties the service's static owned map, so no purchase from an earlier test
		// carries over.
		InAppBillingService.payWith(keys.getPrivate());
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = InAppBillingService.class.getName();
		// Robolectric needs both a resolved service for the bind intent and a binder handed to
		// bindService; without either, binding fails and the purchase ends unpaid.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		IBinder binder = Robolectric.setupService(InAppBillingService.class).onBind(bind);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), binder);
		// The binder is local, so this is the service's own object, queried directly by owned().
		billing = IInAppBillingService.Stub.asInterface(binder);
		logIn();
	}

	/** Pays from the start up to the store's buy screen. */
	PurchaseActivity buyScreen() throws Exception
	{
		pay();
		PayActivity payActivity = started(PayActivity.class);
		await(payActivity::isFinishing);
		PurchaseActivity activity = started(PurchaseActivity.class);
		// A recorded intent sender request means PurchaseActivity has got the buy intent and
		// launched it.
		await(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
		return activity;
	}

	/** The store's buy screen answers with what it carries. */
	static void answer(PurchaseActivity activity)
	{
		RoboIntentSender sender = (RoboIntentSender) shadowOf(activity).getLastIntentSenderRequest().intentSender;
		// The saved intent holds RESPONSE_CODE 0 with the signed data and signature, delivered as
		// RESULT_OK under PurchaseActivity's request code.
		shadowOf(activity).callOnActivityResult(PurchaseActivity.REQUEST_CODE, Activity.RESULT_OK,
				shadowOf(sender.getPendingIntent()).getSavedIntent());
	}

	JSONObject reported(String orderId) throws Exception
	{
		await(() -> server.getOrder(orderId).has("result"));
		return server.getOrder(orderId).getJSONObject("result");
	}

	List<String> owned()
	{
		try
		{
			return billing.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		}
		catch (RemoteException e)
		{
			// Wrapping the checked exception lets owned() be called inside await lambdas.
			throw new AssertionError(e);
		}
	}

	@Test
	public void paidPurchaseIsVerifiedReportedConsumedAndCalledBack() throws Exception
	{
		PurchaseActivity activity = buyScreen();
		answer(activity);
		assertEquals("Payment succeeded.", confirm());
		assertEquals(1, results.size());
		assertEquals(0, results.get(0).statusCode);
		assertEquals("12087011", results.get(0).feePointId);
		JSONObject result = reported(activity.orderId);
		assertEquals("0", result.getString("c"));
		assertEquals("12087011", result.getString("f"));
		// Consuming comes after the report, so the owned list is awaited until it empties.
		await(() -> owned().isEmpty());
	}

	@Test
	public void badSignatureIsRefusedAndUserCancelEndsUnpaid() throws Exception
	{
		// The server now holds a key from another pair, so the signature check fails and the order
		// is reported with "d" -1003.
		server.setPublicKey(Base64.encodeToString(newKeys().getPublic().getEncoded(), Base64.NO_WRAP));
		PurchaseActivity refused = buyScreen();
		answer(refused);
		assertTrue(confirm().startsWith("The purchase failed"));
		assertEquals(-1, results.get(0).statusCode);
		assertEquals("-1003", reported(refused.orderId).getString("d"));

		PurchaseActivity cancelled = buyScreen();
		// A user cancel comes back as RESULT_CANCELED with RESPONSE_CODE 1, and the order is
		// reported with "d" -1005.
		shadowOf(cancelled).callOnActivityResult(PurchaseActivity.REQUEST_CODE, Activity.RESULT_CANCELED,
				new Intent().putExtra("RESPONSE_CODE", 1));
		assertTrue(cancelled.isFinishing());
		assertEquals(2, results.size());
		assertEquals(-1, results.get(1).statusCode);
		assertEquals("-1005", reported(cancelled.orderId).getString("d"));
	}

	@Test
	public void ownedPurchaseIsReportedAndConsumedBeforeBuying() throws Exception
	{
		PurchaseActivity first = buyScreen(); // sold, but the store's answer never came back
		// Starting a second buy makes the SDK report the first, still owned purchase as paid and
		// consume it first.
		PurchaseActivity second = buyScreen();
		JSONObject result = reported(first.orderId);
		assertEquals("0", result.getString("c"));
		// Just one purchase stays owned, and its data names the second order.
		assertEquals(1, owned().size());
		assertTrue(owned().get(0).contains(second.orderId));
	}
}
