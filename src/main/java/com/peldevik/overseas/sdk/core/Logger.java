/*
 * Writes to Android's Log only when SdkSettings reports debug mode, using "cmge_sdk" as the
 * default tag. logDebug also prints arrays element by element.
 */
package com.peldevik.overseas.sdk.core;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
	private static final String LOG_TAG = "cmge_sdk";
	public static boolean enabled = true;

	public static void logDebug(Object message) {

		if (SdkSettings.getInstance().isDebugMode()) {
			String logMessage = "";
			if (message == null) {
				logMessage = "null";
			} else {
				// Arrays are shown as their simple type name followed by their elements: an int
				// array {1, 2} prints as "int[] [ 1, 2 ]".
				Class c = message.getClass();
				if (c.isArray()) {
					StringBuilder buffer = new StringBuilder(c.getSimpleName());
					buffer.append(" [ ");
					int arrayLength = Array.getLength(message);
					for (int i = 0; i < arrayLength; i++) {
						if (i != 0) {
							buffer.append(", ");
						}
						buffer.append(Array.get(message, i));
					}
					buffer.append(" ]");
					logMessage = buffer.toString();
				} else {
					logMessage = message + "";
				}
			}

			Log.d(LOG_TAG, logMessage);
		}
	}

	public static void logError(String message) {
		logErrorWithTag(LOG_TAG, message);
	}

	public static void logErrorWithTag(String tag, String message) {

		if (SdkSettings.getInstance().isDebugMode()) {
			// Appending "" turns a null message into the text "null" before it reaches Log.e.
			Log.e(tag, message + "");
		}
	}

}
