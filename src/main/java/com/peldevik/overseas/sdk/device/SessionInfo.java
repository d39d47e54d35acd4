/*
 * Saves the game session (id, token, expiry, extra, level, name) in its own csdksession
 * preferences file. fromJson takes the Session block of a reply and overwrites all six stored
 * keys; buildSessionJson reads them back into a JSON object that leaves out unset values; the
 * static getters read single values and clearSession blanks them. Strings use "" and ints use
 * Integer.MIN_VALUE as the unset marker throughout, so reads and writes must keep that pairing.
 * fromJson and buildSessionJson take their context from LoginRequestService.context rather than a
 * parameter, so they do nothing until it is set.
 */
package com.peldevik.overseas.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;

public class SessionInfo implements JsonModule{

	
	/*
	 存储SDK的session信息
	 */
	public static final String moduleName = "Session";
	
	/**
	 * Kept apart from csdkbaseinfo, so clearing the session leaves the account data read by
	 * SdkPrefs intact.
	 */
	private static final String PREFS_NAME = "csdksession";
	
	private static final String keySessionId = "a";  //游戏会话ID SessionId
	private static final String keySessionToken = "b";//游戏会话令牌 SessionToken
	private static final String keySessionExpire = "c";//游戏会话失效时间 SessionExpire
	private static final String keySessionExtra = "d";//游戏会话扩展 SessionExtra
	private static final String keySessionLevel = "e";//游戏会话等级 SessionLevel
	private static final String keySessionName = "f";//游戏会话名字 SessionName
	
	
	public static String getSessionId(Context context)
	{
		return getString(context, keySessionId);
	}
	
	
	public static String getSessionToken(Context context)
	{
		return getString(context, keySessionToken);
	}
	
	/**
	 * The int reads return MIN_VALUE for a null context or a missing key, the same value
	 * clearSession writes.
	 */
	public static int getSessionExpire(Context context)
	{
		int val = Integer.MIN_VALUE;
		if (context == null)return val; 
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sp != null) {
			val = sp.getInt(keySessionExpire, Integer.MIN_VALUE);
		}	
		return val;
	}

	
	public static String getSessionExtra(Context context)
	{
		return getString(context, keySessionExtra);
	}
	
	public static int getSessionLevel(Context context)
	{
		int val = Integer.MIN_VALUE;
		if (context == null)return val; 
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sp != null) {
			val = sp.getInt(keySessionLevel, Integer.MIN_VALUE);
		}	
		return val;
	}

	
	public static String getSessionName(Context context)
	{
		return getString(context, keySessionName);
	}
	
	/**
	 * Writes the unset markers rather than removing the keys; readers see the same result either
	 * way, since their defaults are those markers.
	 */
	public static void clearSession(Context context)
	{
		if (context == null) return; 
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(keySessionId, "");
			editor.putString(keySessionToken, "");
			editor.putInt(keySessionExpire, Integer.MIN_VALUE);
			editor.putString(keySessionExtra, "");
			editor.putInt(keySessionLevel, Integer.MIN_VALUE);
			editor.putString(keySessionName, "");
			editor.commit();
		}
	}
	
	private static String getString(Context context, String key) {
		String str = "";
		if (context == null)	return str; 	
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);	
		if (sp != null) 	{
			str = sp.getString(key, "");
		}	
		return str;
	}
	
	
	public static JSONObject buildSessionJson()
	{
		JSONObject json = new JSONObject();
		// Without a context the empty object is returned, and callers cannot tell this from having
		// no stored session.
		if (LoginRequestService.context == null) return json; 
		SharedPreferences sp = LoginRequestService.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sp != null) {
			String sessionId = sp.getString(keySessionId, "");
			String sessionToken = sp.getString(keySessionToken, "");
			int sessionExpire = sp.getInt(keySessionExpire, Integer.MIN_VALUE);
			String sessionExtra = sp.getString(keySessionExtra, "");
			int sessionLevel = sp.getInt(keySessionLevel, Integer.MIN_VALUE);
			String sessionName = sp.getString(keySessionName, "");
			Logger.logError("-------取出SDK Session-------");
			try {
				// Each key is added only when it holds a real value: after clearSession the result
				// is {}, and with only an id and token stored it has just keys a and b.
				if (!sessionId.equals("")) {
					json.put(keySessionId, sessionId);
				}
				if (!sessionToken.equals("")) {
					json.put(keySessionToken, sessionToken);
				}
				if (sessionExpire != Integer.MIN_VALUE) {
					json.put(keySessionExpire, sessionExpire);
				}
				if (!sessionExtra.equals("")) {
					json.put(keySessionExtra, sessionExtra);
				}
				if (sessionLevel != Integer.MIN_VALUE) {
					json.put(keySessionLevel, sessionLevel);
				}
				if (!sessionName.equals("")) {
					json.put(keySessionName, sessionName);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return json;
	}
	
	@Override
	public JSONObject toJson() {
		// The outgoing session data comes from buildSessionJson instead; toJson always returns an
		// empty object.
		return new JSONObject();
	}


	@Override
	public void fromJson(JSONObject json) {
		if (json == null)return; 
		// The cast requires the Session value to be a JSON object; if the key is absent, the
		// stored data is untouched.
		JSONObject sessionJson = (JSONObject) json.opt(getModuleName());
		
		if (sessionJson != null) {
			if (LoginRequestService.context == null)	return; 
			SharedPreferences sp = LoginRequestService.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			if (sp != null) {
				Logger.logError("-------更新SDK Session-------");
				// Fields missing from the reply become "" or MIN_VALUE and overwrite the stored
				// values, so a partial reply clears the keys it leaves out.
				String sessionId = sessionJson.optString(keySessionId, "").toString();
				String sessionToken = sessionJson.optString(keySessionToken, "").toString();
				int sessionExpire = sessionJson
						.optInt(keySessionExpire, Integer.MIN_VALUE);
				String sessionExtra = sessionJson.optString(keySessionExtra, "").toString();
				int sessionLevel = sessionJson.optInt(keySessionLevel, Integer.MIN_VALUE);
				String sessionName = sessionJson.optString(keySessionName, "").toString();
				SharedPreferences.Editor editor = sp.edit();
					editor.putString(keySessionId, sessionId);
					editor.putString(keySessionToken, sessionToken);
					editor.putInt(keySessionExpire, sessionExpire);
					editor.putString(keySessionExtra, sessionExtra);
					editor.putInt(keySessionLevel, sessionLevel);
					editor.putString(keySessionName, sessionName);
				// All six keys are committed together in one synchronous write.
				editor.commit();
			}
		}
	}


	@Override
	public String getModuleName() {
		return moduleName;
	}

}
