/*
 * Thin static wrappers that resolve string and color resource ids through the given Context.
 */
package com.peldevik.overseas.sdk.core;

import android.content.Context;

public class AndroidResources {

	public static String getStringById(Context context, int resId) {
		return context.getString(resId);
	}

	public static int getColorById(Context context, int resId) {
		return context.getResources().getColor(resId);
	}
}
