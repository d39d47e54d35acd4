/*
 * Handles the end of billing setup. On success it starts the inventory query. On failure it shows
 * a setup error dialog, choosing a missing-account message when the device lists no account of
 * type com.google.
 */
package com.peldevik.overseas.sdk.payment.googleplay;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Log;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.payment.googleplay.billing.IabResult;
import com.peldevik.overseas.sdk.payment.googleplay.billing.SetupListener;
import com.peldevik.overseas.sdk.utils.ResUtil;

class PurchaseSetupListener implements SetupListener {
	final PurchaseActivity activity;

	PurchaseSetupListener(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(IabResult result) {
		Log.d("inApp", "初化完成.");
		if (!result.isSuccess()) {
			String dis = null;
			boolean hasGoogleAccount = false;
			// Accounts are scanned only on failure, to pick the message; the loop keeps going
			// after a match, which does not change the result.
			Account[] list = AccountManager.get(activity.activity).getAccounts();

			for (Account acct : list) {
				if (acct.type.equals("com.google")) {
					hasGoogleAccount = true;
				}
			}
			dis = activity.getResources().getString(ResUtil.getStringId(activity.activity, "cmge_pay_googleplay_initfail"));
			if (!hasGoogleAccount) {
				dis = activity.getResources().getString(ResUtil.getStringId(activity.activity, "cmge_pay_googleplay_initfail_account"));
			}
			activity.showErrorDialog(dis, -1);
		} else {
			// Hooray, IAP is fully set up!
			Logger.logDebug("初始化in-app biling成功. 查询我们已购买的物品..");
			activity.billingHelper.queryInventoryAsync(activity.queryListener);
		}
	}
}
