/*
 * Captures the default display's density and pixel size once, in the constructor, and emits them
 * as the module DevExt under keys a, b and c. The fields are public, so toJson sends whatever
 * values they hold when it is called; fromJson does nothing.
 */
package com.peldevik.overseas.sdk.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceScreenInfo implements JsonModule{

	public DeviceScreenInfo(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
	    // Get density
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    // widthPixels and heightPixels follow the orientation at construction, so a later rotation
	    // shows up only in a new instance.
	    wm.getDefaultDisplay().getMetrics(displayMetrics);
	    
	    densityDpi = displayMetrics.densityDpi;
	    widthPixels = displayMetrics.widthPixels;
	    heightPixels = displayMetrics.heightPixels;

	}
	
	private final String moduleName = "DevExt";
	private final String keyDensity = "a";                                // Density
	private final String keyWidth 	= "b";                                  // Width
	private final String keyHeight 	= "c";                                  // Height
	public  int densityDpi = 0;
	public  int widthPixels = 0;
	public  int heightPixels = 0;
	
	
	@Override
	public JSONObject toJson() {
		JSONObject jsonObj = null;
		
		try {
			jsonObj = new JSONObject();
			jsonObj.put(keyDensity,densityDpi);
			jsonObj.put(keyWidth,widthPixels);
			jsonObj.put(keyHeight,heightPixels);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObj = null;
		}
		
		return jsonObj;
	}

	@Override
	public void fromJson(JSONObject json) {
		
	}

	@Override
	public String getModuleName() {
		return moduleName;
	}

}
