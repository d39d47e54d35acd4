/*
 * Reads display metrics and telephony state from system services to convert between dp and px and
 * to judge whether the device is a tablet. Each method queries the default display afresh and
 * keeps no state. Tablet detection treats a device with no phone radio as a tablet. Otherwise it
 * requires a physical diagonal of at least 7 inches, computed from pixel counts and dpi.
 */
package com.peldevik.overseas.sdk.core;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtil {
	/**
	 * Width in pixels of the default display as currently reported by its metrics.
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * 根据指定的density（dp）转出像素（px）
	 */
	public static int dpToPx(Context context, int dpValue) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		float scale = outMetrics.density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5, truncated to 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 转换像素（px）到（dp）
	 */
	public static int pxToDp(Context context, int pxValue) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		float scale = outMetrics.density;
		// Same rounding in reverse: 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33.
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * 获取屏幕的信息
	 */
	public static String getScreenInfo(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		// x and y hold the squared width and height in inches; the 0.01 added to the pixel counts
		// makes this figure differ very slightly from isScreenAtLeast7Inches.
		double x = Math.pow((metrics.widthPixels + 0.01) / metrics.xdpi, 2);
		double y = Math.pow((metrics.heightPixels + 0.01) / metrics.ydpi, 2);
		// Pythagoras on the two sides: 1080x1920 at 400 dpi gives 2.7² + 4.8² = 30.33, and its
		// square root is about 5.51 inches.
		double screenInches = Math.sqrt(x + y);// 屏幕尺寸
		
		return "screen size:" + screenInches + " inches\n widthPixels:" + metrics.widthPixels + " xdpi:" + metrics.xdpi
				+ "\n heightPixels:" + metrics.heightPixels + " ydpi:" + metrics.ydpi + "\n density=" + metrics.density+"\n x(inches)="+x+" y(inches)="+y;
	}

	/**
	 * 判断设备是否为平板 
	 */
	public static boolean isTablet(Context context){

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// A device without a phone radio counts as a tablet whatever its size; otherwise the
		// screen diagonal decides.
		if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
			return true;
		}
		return isScreenAtLeast7Inches(context);
	}

	/**
	 * 判断当前设备是手机还是平板
	 * @return 平板返回 True，手机返回 False
	 */
	public static boolean isLargeScreenLayout(Context context) {
		int screenSize = context.getResources().getConfiguration().screenLayout;
		// Masks out the size bits of screenLayout; large and xlarge both pass, because the size
		// constants increase with size.
		return (screenSize & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 判断设备是否没有通话功能
	 * @return True --- Pad没有Telephony功能，False --- 手机有Telephony
	 */
	public static boolean hasNoTelephony(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// PHONE_TYPE_NONE is reported when the device has no telephony radio.
		return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * 判断屏幕尺寸是否大于等于7寸
	 * 
	 * @return 大于等于则返回true
	 */
	private static boolean isScreenAtLeast7Inches(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// Pixel count over dpi gives inches along each axis: 1200x1920 at 240 dpi gives 5 and 8.
		// The diagonal is then sqrt(25 + 64), about 9.43, so the method returns true.
		double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
		double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
		double screenInches = Math.sqrt(x + y);// 屏幕尺寸
		// This logs at error level on every call, outside Logger's debug-mode switch.
		Log.e("screen size:", "screen size:" + screenInches + " inches");
		if (screenInches >= 7.0) {
			return true;
		}
		return false;
	}
}
