/*
 * Static accessors over the csdkbaseinfo preferences file, which LoginResponse.fromJson fills with
 * the account fields under the same single-letter keys. The getters return "" or Integer.MIN_VALUE
 * when a key was never written or the context is null. The class also stores a login type and
 * holds the process-wide run state that DeviceRunInfo sends.
 */
package com.peldevik.overseas.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPrefs {
	
	/**
	 * Static and not saved: it starts at 0 in each new process and is read by
	 * DeviceRunInfo.toJson.
	 */
	public static int state = 0; //运行时状态
	

	private static final String PREFS_NAME = "csdkbaseinfo";
	
	/**
	 * Stored in the same file as the account keys but under its own name, so LoginResponse's
	 * writes leave it untouched.
	 */
	private static final String LOGIN_TYPE = "logintype";
	public static void setLoginType(Context context, int type)
	{
		putInt(context, LOGIN_TYPE, type);
	}
	
	/**
	 * Returns Integer.MIN_VALUE if no type was ever set.
	 */
	public static int getLoginType(Context context)
	{
		return getInt(context, LOGIN_TYPE);
	}
	
	private static final String keyUid = "a";                 //SDK统一用户ID
	private static final String keyUsername = "b";            //用户名
	private static final String keyToken = "c";	              //密钥
	private static final String keyNickname = "d";            //昵称
	private static final String keyEmail = "e";               //邮箱
	private static final String keyPhone = "f";               //手机号码
	private static final String keyAvatar = "g";              //头像的URL地址
	private static final String keyStatus = "h";        	  //认证状态
	private static final String keyThirdPartyId = "m";        //第三方登录类型
	private static final String keyThirdPartyName = "n";      //第三方用户名
	private static final String keyThirdPartyToken = "o";     //第三方登录令牌
	
	
	public static String getUserId(Context context)
	{
		return getString(context, keyUid);
	}
	
	
	public static String getUsername(Context context)
	{
		return getString(context, keyUsername);
	}
	
	public static String getToken(Context context)
	{
		return getString(context, keyToken);
	}

	public static String getNickname(Context context)
	{
		return getString(context, keyNickname);
	}

	public static String getEmail(Context context)
	{
		return getString(context, keyEmail);
	}
	
	public static String getPhone(Context context)
	{
		return getString(context, keyPhone);
	}
	
	public static String getAvatarUrl(Context context)
	{
		return getString(context, keyAvatar);
	}
	
	public static int getStatus(Context context)
	{
		return getInt(context, keyStatus);
	}
	
	public static String getThirdPartyId(Context context)
	{
		return getString(context, keyThirdPartyId);
	}
	
	public static String getThirdPartyName(Context context)
	{
		return getString(context, keyThirdPartyName);
	}
	
	public static String getThirdPartyToken(Context context)
	{
		return getString(context, keyThirdPartyToken);
	}
	
	/**
	 * A null context yields "" instead of throwing, so callers can treat "" as unset.
	 */
	public static String getString(Context context, String key) {
		String str = "";
		if (context == null)return str; 
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sp != null) {
			str = sp.getString(key, "");
		}
		return str;
	}
	
    /**
     * Requires a non-null context; commit finishes the write before returning.
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }
	
	/**
	 * MIN_VALUE is the unset marker, so a stored value equal to MIN_VALUE cannot be told apart
	 * from a missing key.
	 */
	public static int getInt(Context context, String key) {
		int val = Integer.MIN_VALUE;
		if (context == null)	return val; 	
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);	
		if (sp != null) 	{
			val = sp.getInt(key, Integer.MIN_VALUE);
		}	
		return val;
	}
}
