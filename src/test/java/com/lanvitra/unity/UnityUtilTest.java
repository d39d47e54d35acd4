/*
 * Checks that UnityUtil returns the device id set on the activity's TelephonyManager, and
 * Build.MODEL as the model.
 */
package com.lanvitra.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lanvitra.UnityHost;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UnityUtilTest extends UnityHost
{
	@Test
	public void modelAndDeviceId()
	{
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", UnityUtil.GetDeviceID(game));
		assertEquals(Build.MODEL, UnityUtil.GetModel());
	}
}
