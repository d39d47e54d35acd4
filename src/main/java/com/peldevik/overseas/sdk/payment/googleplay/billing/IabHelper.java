/*
 * startSetup binds the billing service and stores its remote interface in service, which the other
 * calls read, so they belong after a successful setup and before dispose. launchPurchaseFlow keeps
 * the request code and buy listener in fields. handleActivityResult, fed from the activity's
 * onActivityResult, takes them back and reports once. queryInventoryAsync and consumeAsync copy
 * the service reference, make the remote call on a new thread and post the result through
 * mainHandler. dispose unbinds the service and clears this shared state.
 */
package com.peldevik.overseas.sdk.payment.googleplay.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (API 3): binds it, queries the owned items, runs
 * the purchase flow and consumes purchases. Every purchase is checked against the app's public key
 * (SHA1withRSA over the purchase data); one whose signature does not verify is refused.
 * Query and consume run on a worker thread and report on the main thread.
 */
public class IabHelper
{
	/**
	 * Codes of zero and above come from the billing service itself; the negative ones are failures
	 * this helper detects on its own.
	 */
	public static final int		BILLING_RESPONSE_RESULT_OK					= 0;
	public static final int		BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE	= 3;
	public static final int		IABHELPER_REMOTE_EXCEPTION					= -1001;
	public static final int		IABHELPER_BAD_RESPONSE						= -1002;
	public static final int		IABHELPER_VERIFICATION_FAILED				= -1003;
	public static final int		IABHELPER_SEND_INTENT_FAILED				= -1004;
	public static final int		IABHELPER_USER_CANCELLED					= -1005;
	public static final int		IABHELPER_UNKNOWN_PURCHASE_RESPONSE			= -1006;

	public static final String	ITEM_TYPE_INAPP								= "inapp";
	static final int			API_VERSION									= 3;

	/**
	 * Keys of the Bundle and Intent extras in the billing service's replies.
	 */
	static final String			RESPONSE_CODE								= "RESPONSE_CODE";
	static final String			RESPONSE_BUY_INTENT							= "BUY_INTENT";
	static final String			RESPONSE_INAPP_PURCHASE_DATA				= "INAPP_PURCHASE_DATA";
	static final String			RESPONSE_INAPP_SIGNATURE					= "INAPP_DATA_SIGNATURE";
	static final String			RESPONSE_INAPP_PURCHASE_DATA_LIST			= "INAPP_PURCHASE_DATA_LIST";
	static final String			RESPONSE_INAPP_SIGNATURE_LIST				= "INAPP_DATA_SIGNATURE_LIST";
	static final String			INAPP_CONTINUATION_TOKEN					= "INAPP_CONTINUATION_TOKEN";

	private static final String	TAG											= "IabHelper";

	Context						context;
	String						publicKey;
	boolean						debug										= false;
	/**
	 * True only from a successful bindService until dispose; it decides whether dispose calls
	 * unbindService.
	 */
	boolean						bound										= false;
	/**
	 * Set in onServiceConnected and cleared on disconnect or dispose.
	 */
	IInAppBillingService		service;
	ServiceConnection			serviceConnection;
	/**
	 * Tied to the main looper, so the async listeners run on the UI thread whichever thread
	 * started the call.
	 */
	Handler						mainHandler									= new Handler(Looper.getMainLooper());

	/**
	 * Request code and listener of the purchase in progress; handleActivityResult matches and then
	 * clears them.
	 */
	int							requestCode;
	BuyListener					buyListener;

	public IabHelper(Context context, String base64PublicKey)
	{
		// The application context is kept so the binding does not hold on to an activity, and
		// dispose unbinds with this same context.
		this.context = context.getApplicationContext();
		this.publicKey = base64PublicKey;
	}

	public void enableDebug(boolean enable)
	{
		this.debug = enable;
	}

	/**
	 * Binds the billing service and checks that it supports in-app items. Without Google Play's
	 * billing service on the device the setup fails at once with "billing unavailable".
	 */
	public void startSetup(final SetupListener listener)
	{
		// Connection callbacks run on the main thread, so the setup listener hears the outcome
		// there, after startSetup has already returned.
		this.serviceConnection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				logDebug("Billing service connected.");
				service = IInAppBillingService.Stub.asInterface(binder);
				try
				{
					// Any non-zero answer is passed on to the listener as the result code.
					int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
					if (response != BILLING_RESPONSE_RESULT_OK)
					{
						listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
						return;
					}
					listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
				}
				catch (RemoteException e)
				{
					listener.onSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				logDebug("Billing service disconnected.");
				// The binding itself stays in place and bound is left unchanged, so dispose still
				// unbinds.
				service = null;
			}
		};

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// Binding is attempted only when a matching service exists; otherwise a new helper's bound
		// stays false and the branch below reports at once.
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
		if (services != null && !services.isEmpty())
		{
			bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
		// When binding did start, the listener is not called here but later from
		// onServiceConnected.
		if (!bound)
		{
			listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	/**
	 * Reads the owned in-app items into an Inventory, keeping only those whose signature verifies.
	 */
	public void queryInventoryAsync(final QueryListener listener)
	{
		// The reference is read once, so the worker keeps using it even if dispose clears the
		// field in the meantime.
		final IInAppBillingService s = this.service;
		final String packageName = context.getPackageName();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Created before the try so the listener always receives it, even on failure.
				// Items from pages read before an error stay in it: if the second page fails, the
				// verified first page is still there.
				final Inventory inventory = new Inventory();
				IabResult result;
				try
				{
					int response = queryPurchases(s, packageName, inventory);
					result = response == BILLING_RESPONSE_RESULT_OK ? new IabResult(response, "Inventory refresh successful.")
							: new IabResult(response, "Error refreshing inventory (querying owned items).");
				}
				catch (RemoteException e)
				{
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
				}
				catch (JSONException e)
				{
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
				}
				final IabResult finalResult = result;
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.onQueryFinished(finalResult, inventory);
					}
				});
			}
		}).start();
	}

	/**
	 * Pages through the owned items. Each reply may carry a continuation token, which goes into
	 * the next call, and an empty or absent token ends the loop. The first page code that is not
	 * OK is returned at once, and a JSONException from parsing a purchase ends the whole query.
	 */
	int queryPurchases(IInAppBillingService s, String packageName, Inventory inventory) throws RemoteException, JSONException
	{
		String continueToken = null;
		do
		{
			Bundle owned = s.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, continueToken);
			int response = owned.getInt(RESPONSE_CODE);
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				return response;
			}
			// The two lists are parallel: entry i of the data list belongs to entry i of the
			// signature list.
			List<String> dataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
			List<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
			for (int i = 0; i < dataList.size(); i++)
			{
				if (verifyPurchase(publicKey, dataList.get(i), signatureList.get(i)))
				{
					inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, dataList.get(i)));
				}
				else
				{
					// A failed check skips only this entry; the rest of the page is still read.
					logDebug("Refused an owned purchase whose signature does not verify: " + dataList.get(i));
				}
			}
			continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
		}
		while (!TextUtils.isEmpty(continueToken));
		return BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * Asks the service for the buy screen of the sku and starts it; the answer comes back through
	 * the activity's onActivityResult to handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, BuyListener listener, String payload)
	{
		try
		{
			Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
			int response = buyIntentBundle.getInt(RESPONSE_CODE);
			// A refused buy intent reports the service's code with a null purchase and leaves any
			// earlier pending state untouched.
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				logDebug("Unable to buy item, response: " + response);
				listener.onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
			// Stored only once a buy intent exists, so handleActivityResult can match the later
			// result to this flow.
			this.requestCode = requestCode;
			this.buyListener = listener;
			// The answer reaches act's onActivityResult with this request code, which has to
			// forward it to handleActivityResult for the listener to fire.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (IntentSender.SendIntentException e)
		{
			listener.onPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		}
		catch (RemoteException e)
		{
			listener.onPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * Handles the buy screen's answer. Returns false when the request code is not the purchase
	 * flow's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Also returns false when no purchase is pending, for example after the result was already
		// handled or after dispose ran.
		if (requestCode != this.requestCode || this.buyListener == null)
		{
			return false;
		}
		BuyListener listener = this.buyListener;
		// Cleared before reporting, so a repeated result for the same code returns false and the
		// listener fires only once.
		this.buyListener = null;
		if (data == null)
		{
			listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		// An intent without a response code counts as OK.
		int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		// RESULT_OK with response 0 goes on to the signature check and parsing. RESULT_OK with any
		// other response passes that code on, RESULT_CANCELED gives -1005 whatever the response,
		// and any other result code gives -1006. For example, RESULT_CANCELED with an intent that
		// has no extras reports IABHELPER_USER_CANCELLED.
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK)
		{
			// Verification comes before parsing, so data whose signature fails never becomes a
			// Purchase.
			if (!verifyPurchase(publicKey, purchaseData, signature))
			{
				listener.onPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
				return true;
			}
			try
			{
				listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
						new Purchase(ITEM_TYPE_INAPP, purchaseData));
			}
			catch (JSONException e)
			{
				listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
			}
		}
		else if (resultCode == Activity.RESULT_OK)
		{
			listener.onPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
		}
		else if (resultCode == Activity.RESULT_CANCELED)
		{
			listener.onPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		}
		else
		{
			listener.onPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * Consumes the purchase so the item can be bought again.
	 */
	public void consumeAsync(final Purchase purchase, final ConsumeListener listener)
	{
		final IInAppBillingService s = this.service;
		final String packageName = context.getPackageName();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				IabResult result;
				try
				{
					// Only the purchase's token is sent to the service; the sku appears only in
					// the result message.
					int response = s.consumePurchase(API_VERSION, packageName, purchase.getToken());
					result = response == BILLING_RESPONSE_RESULT_OK ? new IabResult(response, "Successful consume of sku " + purchase.getSku())
							: new IabResult(response, "Error consuming sku " + purchase.getSku());
				}
				catch (RemoteException e)
				{
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
				}
				final IabResult finalResult = result;
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.onConsumeFinished(purchase, finalResult);
					}
				});
			}
		}).start();
	}

	public void dispose()
	{
		logDebug("Disposing.");
		// unbindService is only called while bound, because unbinding a connection that is not
		// bound throws IllegalArgumentException.
		if (bound)
		{
			context.unbindService(serviceConnection);
			bound = false;
		}
		service = null;
		serviceConnection = null;
		// With the listener cleared, a purchase result that arrives after dispose makes
		// handleActivityResult return false.
		buyListener = null;
	}

	/**
	 * True when signature is a valid SHA1withRSA signature of signedData by the key whose X.509
	 * encoding base64PublicKey holds.
	 */
	static boolean verifyPurchase(String base64PublicKey, String signedData, String signature)
	{
		// Empty inputs return false without any check, so a missing key or signature never counts
		// as verified.
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature))
		{
			return false;
		}
		try
		{
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the exact UTF-8 bytes of the purchase data, so that text must
			// reach here unaltered.
			sig.update(signedData.getBytes("utf-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e)
		{
			Log.e(TAG, "Purchase signature check failed: " + e);
			return false;
		}
	}

	void logDebug(String message)
	{
		if (debug)
		{
			Log.d(TAG, message);
		}
	}
}
