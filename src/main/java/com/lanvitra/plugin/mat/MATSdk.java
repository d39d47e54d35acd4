/*
 * Static bridge that forwards calls from a Unity host to the MobileAppTracker library. init hands
 * the application context and both keys to MobileAppTracker.init. Every other method then acts on
 * the shared object returned by MobileAppTracker.getInstance(). initGAID supplies a device
 * identifier on a background thread, and setDelegate sends the tracker's responses to
 * MATSdkResponse, which only logs them.
 */
package com.lanvitra.plugin.mat;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mobileapptracker.MobileAppTracker;

import java.io.IOException;

public class MATSdk {
	public static void init(Activity activity, String advertiseID,
                            String conversionKey) {
		MobileAppTracker.init(activity.getApplicationContext(), advertiseID,
				conversionKey);
		MobileAppTracker.getInstance().setPluginName("unity");
		// Referral sources are read from the launching activity at init; setReferralSources lets
		// the caller pass a later activity.
		MobileAppTracker.getInstance().setReferralSources(activity);
		MobileAppTracker.getInstance().setAllowDuplicates(true);
	}

	public static void initGAID(final Activity activity) {
		// getAdvertisingIdInfo blocks and must not run on the main thread, so it runs here. The
		// tracker gets the ID some time after initGAID has returned.
		new Thread (new Runnable() {
			@Override
			public void run () {
				try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
					Log.i("testaid", "Test AID: " + adInfo.getId() + ", " + adInfo.isLimitAdTrackingEnabled());
					// The limit-ad-tracking flag is passed along with the ID rather than being
					// acted on here.
					MobileAppTracker.getInstance().setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());

				} catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | NullPointerException e) {
					// Fall back to the Android ID when no advertising ID is available
					MobileAppTracker.getInstance().setAndroidId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
				}
			}
		}).start();
	}

	public static void setPackageName(String strPackageName) {
		MobileAppTracker.getInstance().setPackageName(strPackageName);
	}

	public static void setDelegate() {
		// Each call installs a newly created MATSdkResponse, whose handlers only write to the log.
		MobileAppTracker.getInstance().setMATResponse(new MATSdkResponse());
	}

	public static void setExistingUser(boolean exist) {
		MobileAppTracker.getInstance().setExistingUser(exist);
	}

	public static void measureSession() {
		MobileAppTracker.getInstance().measureSession();
	}

	public static void setReferralSources(Activity activity) {
		MobileAppTracker.getInstance().setReferralSources(activity);
	}

	public static void measureAction(String eventName) {
		MobileAppTracker.getInstance().measureAction(eventName);
	}

	public static void measureAction(String eventName, double revenue,
			String currency, String refID) {
		MobileAppTracker.getInstance().measureAction(eventName, revenue,
				currency, refID);
	}
}
