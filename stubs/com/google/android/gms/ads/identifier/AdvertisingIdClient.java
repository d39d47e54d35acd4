// Stand-in for Google Play services' advertising id (com.google.android.gms.ads.identifier.AdvertisingIdClient).
// Without the Play services package (com.google.android.gms) installed it throws NotAvailable; installed but
// disabled, Repairable. Installed and enabled, the id is a UUID made from the device's ANDROID_ID, and ad
// tracking is limited when the secure setting "limit_ad_tracking" is 1.
package com.google.android.gms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AdvertisingIdClient
{
	private static final int	SERVICE_MISSING		= 1;
	private static final int	SERVICE_DISABLED	= 3;

	public static final class Info
	{
		private final String	id;
		private final boolean	limitAdTracking;

		public Info(String id, boolean limitAdTracking)
		{
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId()
		{
			return id;
		}

		public boolean isLimitAdTrackingEnabled()
		{
			return limitAdTracking;
		}
	}

	public static Info getAdvertisingIdInfo(Context context) throws IOException,
			GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException
	{
		// There is no main-thread check here; Play services' getAdvertisingIdInfo throws
		// IllegalStateException when called on the main thread.
		ApplicationInfo gms;
		try
		{
			gms = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
		}
		if (!gms.enabled)
			throw new GooglePlayServicesRepairableException(SERVICE_DISABLED, "Google Play services is disabled");
		ContentResolver resolver = context.getContentResolver();
		String androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
		if (androidId == null)
			throw new IOException("no device id");
		String id = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
		return new Info(id, Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) == 1);
	}
}
