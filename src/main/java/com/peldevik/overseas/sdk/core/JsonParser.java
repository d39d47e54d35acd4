/*
 * Builds JsonModule objects from JSON text. Each object is created through the given class's
 * no-argument constructor and then filled by fromJson with a JSONObject. Four variants cover a
 * top-level object, a top-level array, and an object or array stored under the key returned by the
 * module's getModuleName. Null input, JSON errors and reflection failures all yield null, with the
 * stack trace printed.
 */
package com.peldevik.overseas.sdk.core;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.overseas.sdk.device.JsonModule;

public class JsonParser {

	/**
	 * classType needs an accessible no-argument constructor; otherwise the reflection exceptions
	 * are caught and null is returned.
	 */
	public static <T extends JsonModule> T parseObject(Class<T> classType, String jsonContent) {

		T resultObject = null;
		if (jsonContent == null) {
			return resultObject;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonContent);
			resultObject = classType.newInstance();
			resultObject.fromJson(jsonObject);
			// This goes out at error level, and only when debug mode is on.
			Logger.logError("Response Jason is all parsed without exceptions");
		} catch (JSONException e) {
			e.printStackTrace();
			resultObject = null;

		} catch (IllegalAccessException e) {
			e.printStackTrace();
			resultObject = null;

		} catch (InstantiationException e) {
			e.printStackTrace();
			resultObject = null;

		}
		return resultObject;
	}

	/**
	 * classType must be a JsonModule subclass for the array cast below to succeed.
	 */
	public static JsonModule[] parseArray(Class classType, String jsonContent) {

		JsonModule[] resultArray = null;
		if (jsonContent == null) {
			return resultArray;
		}

		try {
			JSONArray jsonArray = new JSONArray(jsonContent);

			// The array's element type is classType itself, sized to the JSON array's length.
			resultArray = (JsonModule[]) Array.newInstance(classType, jsonArray.length());

			for (int iArray = 0; iArray < jsonArray.length(); iArray++) {

				// Every element must be a JSON object; a string or number element throws
				// JSONException, and the whole result becomes null rather than a partial array.
				JSONObject itemJsonObject = jsonArray.getJSONObject(iArray);
				JsonModule itemObject = (JsonModule) classType.newInstance();
				itemObject.fromJson(itemJsonObject);
				resultArray[iArray] = itemObject;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			resultArray = null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			resultArray = null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			resultArray = null;
		}
		return resultArray;

	}

	public static JsonModule parseNestedObject(Class classType, String jsonContent) {
		JsonModule resultObject = null;
		if (jsonContent == null) {
			return resultObject;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonContent);
			resultObject = (JsonModule) classType.newInstance();
			// A fresh instance supplies the key. isNull is true both when the key is absent and
			// when it maps to JSON null, and either case returns null.
			if (!jsonObject.isNull(resultObject.getModuleName())) {

				JSONObject nestedJsonObject = jsonObject.getJSONObject(resultObject.getModuleName());
				resultObject.fromJson(nestedJsonObject);
			} else {
				resultObject = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resultObject = null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			resultObject = null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			resultObject = null;
		}
		return resultObject;
	}

	public static JsonModule[] parseNestedArray(Class classType, String jsonContent) {
		JsonModule[] resultArray = null;
		if (jsonContent == null) {
			return resultArray;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonContent);
			// This instance is only used to read the module name; each element gets its own new
			// instance below.
			JsonModule moduleObject = (JsonModule) classType.newInstance();

			if (!jsonObject.isNull(moduleObject.getModuleName())) {

				// If getModuleName returned "items", then {"items":[{},{}]} yields a two-element
				// array. A value that is not an array makes getJSONArray throw, and the result
				// becomes null.
				JSONArray jsonArray = jsonObject.getJSONArray(moduleObject.getModuleName());

				if (jsonArray != null) {
					resultArray = (JsonModule[]) Array.newInstance(classType, jsonArray.length());
					for (int iArray = 0; iArray < jsonArray.length(); iArray++) {

						JSONObject itemJsonObject = jsonArray.getJSONObject(iArray);
						JsonModule itemObject = (JsonModule) classType.newInstance();
						itemObject.fromJson(itemJsonObject);
						resultArray[iArray] = itemObject;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resultArray = null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			resultArray = null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			resultArray = null;
		}
		return resultArray;

	}

}
