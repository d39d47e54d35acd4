// Stand-in for the MobileAppTracker attribution service's install-referral receiver (com.mobileapptracker.Tracker):
// keeps the intent's "referrer" extra in the app's preferences and hands it to the tracker if one is running.
package com.mobileapptracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Tracker extends BroadcastReceiver
{
	private static final String	PREFS	= "mat_referrer";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String referrer = intent.getStringExtra("referrer");
		if (referrer == null)
			return;
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).commit();
		MobileAppTracker tracker = MobileAppTracker.getInstance();
		if (tracker != null)
			tracker.installReferrer = referrer;
	}

	static String savedReferrer(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("referrer", null);
	}
}
