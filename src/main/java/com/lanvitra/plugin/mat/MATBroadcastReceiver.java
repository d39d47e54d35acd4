/*
 * Handles incoming broadcasts by passing each intent, with its context, to a newly built Tracker's
 * onReceive, logging before and after.
 */
package com.lanvitra.plugin.mat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mobileapptracker.Tracker;

public class MATBroadcastReceiver extends BroadcastReceiver
{
	private static final String LOG_TAG = "MATSDK";

	@Override
    public void onReceive(Context context, Intent intent)
	{
		Log.i(LOG_TAG,"MATSdk onReceive Begin..");
		// A fresh Tracker is made for every broadcast, so nothing is kept between calls.
		Tracker referralTracker = new Tracker();
		referralTracker.onReceive(context,intent);
		Log.i(LOG_TAG,"MATSdk onReceive Done..");
	}
}
