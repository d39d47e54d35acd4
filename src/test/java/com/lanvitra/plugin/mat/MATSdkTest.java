/*
 * Checks the MAT plugin against the MobileAppTracker it drives. With no Google advertising id, the
 * tracker is given the device's Android id. Each measure call reaches the tracker and logs one
 * success through the delegate. An install-referrer broadcast hands its referrer to the tracker.
 */
package com.lanvitra.plugin.mat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.lanvitra.UnityHost;
import com.mobileapptracker.MobileAppTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MATSdkTest extends UnityHost
{
	@Test
	public void adIdFallsBackToAndroidIdAndMeasuresReachTrackerAndDelegate() throws Exception
	{
		// The Android id is set before initGAID so that the fallback has a known value to compare
		// against.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		MATSdk.init(game, "adv-1", "key-1");
		final MobileAppTracker tracker = MobileAppTracker.getInstance();
		MATSdk.initGAID(game);
		await(() -> tracker.androidId != null);
		MATSdk.setPackageName("com.example.game");
		MATSdk.setDelegate();
		MATSdk.setExistingUser(true);
		MATSdk.measureSession();
		MATSdk.measureAction("level");
		MATSdk.measureAction("buy", 0.99, "USD", "r1");
		MATSdk.measureAction("buy", 0.99, "USD", "r1");
		assertEquals("a1b2c3", tracker.androidId);
		assertNull(tracker.googleAdvertisingId);
		// The session, the level action and the two identical buy calls make four measurements;
		// index 3 is the second buy, and it carries the package name, ids and existing-user flag
		// set earlier.
		assertEquals(4, tracker.measured.size());
		JSONObject buy = tracker.measured.get(3);
		assertEquals("buy USD r1 0.99 com.example.game a1b2c3 adv-1 unity true", buy.getString("event") + " "
				+ buy.getString("currency") + " " + buy.getString("ref_id") + " " + buy.getDouble("revenue") + " "
				+ buy.getString("package_name") + " " + buy.getString("android_id") + " " + buy.getString("advertiser_id")
				+ " " + buy.getString("plugin") + " " + buy.getBoolean("existing_user"));
		// Splitting on MAT.Success gives one more piece than there are matches, because text
		// follows the last match, so subtracting one counts the success lines: one per
		// measurement.
		assertEquals(4, logs("MATSDK").split("MAT.Success").length - 1);
	}

	@Test
	public void receiverHandsTheReferralToTheTracker() throws Exception
	{
		MATSdk.init(Robolectric.buildActivity(Activity.class).setup().get(), "adv-1", "key-1");
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=vk"));
		await(() -> "utm_source=vk".equals(MobileAppTracker.getInstance().installReferrer));
	}
}
