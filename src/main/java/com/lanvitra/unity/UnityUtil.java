/*
 * Static helpers that let Unity code read the device model and the telephony device ID.
 */
package com.lanvitra.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class UnityUtil {
    public static String GetModel() {
        return Build.MODEL;
    }
    public static String GetDeviceID(Activity activity) {
        // getDeviceId needs the phone-state permission and can return null on devices without
        // telephony.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();//IMEI
    }
}
