// Stand-in for the MobileAppTracker attribution service's client (com.mobileapptracker.MobileAppTracker).
// There is no attribution server: each measured event (with the ids, package, referral and user state set
// here) is kept in measured and answered to the delegate: enqueued, then success with the event.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileAppTracker
{
	private static MobileAppTracker			instance;

	public final String						advertiserId;
	public final String						conversionKey;
	public final List<JSONObject>			measured	= Collections.synchronizedList(new ArrayList<JSONObject>());
	public String							pluginName;
	public String							packageName;
	public String							googleAdvertisingId;
	public boolean							limitAdTracking;
	public String							androidId;
	public String							referralSource;
	public String							referralUrl;
	public String							installReferrer;
	public boolean							allowDuplicates;
	public boolean							existingUser;
	private MATResponse						response;

	private MobileAppTracker(Context context, String advertiserId, String conversionKey)
	{
		this.advertiserId = advertiserId;
		this.conversionKey = conversionKey;
		this.packageName = context.getPackageName();
		this.installReferrer = Tracker.savedReferrer(context);
	}

	public static void init(Context context, String advertiserId, String conversionKey)
	{
		instance = new MobileAppTracker(context, advertiserId, conversionKey);
	}

	public static MobileAppTracker getInstance()
	{
		return instance;
	}

	public void setPluginName(String name)
	{
		pluginName = name;
	}

	public void setReferralSources(Activity activity)
	{
		referralSource = activity.getCallingPackage();
		Uri data = (activity.getIntent() == null) ? null : activity.getIntent().getData();
		referralUrl = (data == null) ? null : data.toString();
	}

	public void setAllowDuplicates(boolean allow)
	{
		allowDuplicates = allow;
	}

	public void setGoogleAdvertisingId(String id, boolean limited)
	{
		googleAdvertisingId = id;
		limitAdTracking = limited;
	}

	public void setAndroidId(String id)
	{
		androidId = id;
	}

	public void setPackageName(String name)
	{
		packageName = name;
	}

	public void setMATResponse(MATResponse matResponse)
	{
		response = matResponse;
	}

	public void setExistingUser(boolean existing)
	{
		existingUser = existing;
	}

	public void measureSession()
	{
		measure("session", 0, null, null);
	}

	public void measureAction(String eventName)
	{
		measure(eventName, 0, null, null);
	}

	public void measureAction(String eventName, double revenue, String currency, String refId)
	{
		measure(eventName, revenue, currency, refId);
	}

	/**
	 * Runs on the caller's thread and calls enqueuedActionWithRefId and then didSucceedWithData
	 * before returning. The real tracker queues the event for its server and reports the result
	 * later. Here didFailWithError is never called.
	 */
	private synchronized void measure(String eventName, double revenue, String currency, String refId)
	{
		JSONObject event = new JSONObject();
		try
		{
			event.put("event", eventName).put("revenue", revenue).putOpt("currency", currency).putOpt("ref_id", refId)
					.putOpt("advertiser_id", advertiserId).putOpt("package_name", packageName)
					.putOpt("google_aid", googleAdvertisingId).put("limit_ad_tracking", limitAdTracking)
					.putOpt("android_id", androidId).putOpt("referral_source", referralSource)
					.putOpt("referral_url", referralUrl).putOpt("install_referrer", installReferrer)
					.putOpt("plugin", pluginName).put("existing_user", existingUser);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
		if (response != null)
			response.enqueuedActionWithRefId(refId);
		measured.add(event);
		if (response != null)
			response.didSucceedWithData(event);
	}
}
