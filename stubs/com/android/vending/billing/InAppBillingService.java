// Stand-in for the Play Store app's in-app billing service (the Service behind the action
// "com.android.vending.billing.InAppBillingService.BIND"). It answers unpaid: every buy request gives
// no purchase (response 1, cancelled), so the purchase flow ends unpaid. Only a test's own call to
// payWith(privateKey) makes it pay: each buy request then yields a purchase signed (SHA1withRSA) with
// that key, held as owned until consumed; its buy screen is a PendingIntent whose intent carries the
// answer that the screen would return (RESPONSE_CODE, INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService extends Service
{
	private static PrivateKey payKey;
	// purchase token -> { purchase data, signature }
	private static final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

	/** Test only: from now on buy requests pay, signed with key; null makes the service unpaid again. */
	public static synchronized void payWith(PrivateKey key)
	{
		payKey = key;
		owned.clear();
	}

	private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub()
	{
		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type)
		{
			// apiVersion is ignored and "subs" gets 3, unsupported, while Play's service supports
			// subscriptions on API 3.
			return "inapp".equals(type) ? 0 : 3;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
		{
			Bundle answer = new Bundle();
			synchronized (InAppBillingService.class)
			{
				if (payKey == null)
				{
					answer.putInt("RESPONSE_CODE", 1);
					return answer;
				}
				try
				{
					String token = UUID.randomUUID().toString();
					JSONObject purchase = new JSONObject();
					purchase.put("orderId", "GPA." + token.substring(0, 8));
					purchase.put("packageName", packageName);
					purchase.put("productId", sku);
					purchase.put("purchaseTime", System.currentTimeMillis());
					purchase.put("purchaseState", 0);
					purchase.put("developerPayload", developerPayload);
					purchase.put("purchaseToken", token);
					String data = purchase.toString();
					Signature signer = Signature.getInstance("SHA1withRSA");
					signer.initSign(payKey);
					signer.update(data.getBytes(StandardCharsets.UTF_8));
					String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
					owned.put(token, new String[] { data, signature });

					Intent screenAnswer = new Intent("com.android.vending.billing.PURCHASE");
					screenAnswer.putExtra("RESPONSE_CODE", 0);
					screenAnswer.putExtra("INAPP_PURCHASE_DATA", data);
					screenAnswer.putExtra("INAPP_DATA_SIGNATURE", signature);
					answer.putInt("RESPONSE_CODE", 0);
					answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0, screenAnswer,
							PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
				}
				catch (Exception e)
				{
					answer.putInt("RESPONSE_CODE", 6);
				}
			}
			return answer;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
		{
			// type and continuationToken are ignored, and no INAPP_PURCHASE_ITEM_LIST or
			// INAPP_CONTINUATION_TOKEN is returned, unlike Play's service.
			ArrayList<String> dataList = new ArrayList<String>();
			ArrayList<String> signatureList = new ArrayList<String>();
			synchronized (InAppBillingService.class)
			{
				for (String[] purchase : owned.values())
				{
					dataList.add(purchase[0]);
					signatureList.add(purchase[1]);
				}
			}
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", dataList);
			answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatureList);
			return answer;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
		{
			synchronized (InAppBillingService.class)
			{
				return owned.remove(purchaseToken) != null ? 0 : 8;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
}
