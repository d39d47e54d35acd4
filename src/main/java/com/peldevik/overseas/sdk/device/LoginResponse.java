/*
 * Parses the GameLoginResp block of a login reply into public fields and copies the account values
 * into the csdkbaseinfo preferences, the same file and letter keys that SdkPrefs reads back.
 * Parsing goes one way only: toJson returns null. Missing strings become "" and a missing status
 * becomes Integer.MIN_VALUE, the same unset marker that SdkPrefs.getInt returns.
 */
package com.peldevik.overseas.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.response.ClientConfigResponse;

import org.json.JSONObject;

public class LoginResponse implements JsonModule{
	
	/**
	 * Factory equivalent to the no-argument constructor.
	 */
	public static LoginResponse newInstance()
	{
		return new LoginResponse();
	}
	

	private final String keyModuleName = "GameLoginResp";

	private final String keyUid = "a";                 //SDK统一用户ID
	private final String keyUsername = "b";            //用户名
	private final String keyToken = "c";			   //密钥
	private final String keyNickname = "d";            //昵称
	private final String keyEmail = "e";               //邮箱
	private final String keyPhone = "f";               //手机号码
	private final String keyAvatar = "g";              //头像的URL地址
	private final String keyStatus = "h";        	   //认证状态
	
	private final String keyThirdPartyId = "m";    //第三方登录类型
	private final String keyThirdPartyName = "n"; //第三方用户名
	private final String keyThirdPartyToken = "o";//第三方登录令牌
	
	
	public String uid = "";      //SDK统一用户ID
	public String username = ""; //用户名
	public String token = "";	  //安全密钥
	public String nickname = ""; //昵称
	public String email = "";    //邮箱
	public String phone = "";    //手机号码
	public String avatarUrl = "";//头像URL
	public int status = Integer.MIN_VALUE;  	//认证状态
	
	public String thirdPartyId = "";  //第三方登录类型
	public String thirdPartyName = "";//第三方用户名
	public String thirdPartyToken = "";//令牌信息
	
	
	/**
	 * Filled from the same GameLoginResp object in fromJson.
	 */
	public ClientConfigResponse loginData = new ClientConfigResponse();
	
	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		if(json != null)
		{
			// Expects a JSON object under GameLoginResp; if the key is absent nothing changes,
			// while a value that is not an object makes the cast throw ClassCastException.
			JSONObject jsonObj = (JSONObject) json.opt(keyModuleName);
			if(jsonObj != null)
			{
				this.uid = jsonObj.optString(keyUid, "");
				this.username = jsonObj.optString(keyUsername, ""); 
				this.token = jsonObj.optString(keyToken, ""); 
				this.nickname = jsonObj.optString(keyNickname,""); 
				this.thirdPartyId = jsonObj.optString(keyThirdPartyId,""); 
				this.thirdPartyName = jsonObj.optString(keyThirdPartyName,""); 
				this.thirdPartyToken = jsonObj.optString(keyThirdPartyToken,""); 
				this.email = jsonObj.optString(keyEmail,""); 
				this.phone = jsonObj.optString(keyPhone,""); 
				this.avatarUrl = jsonObj.optString(keyAvatar,""); 
				this.status = jsonObj.optInt(keyStatus,Integer.MIN_VALUE); 
				
				loginData.fromJson(jsonObj);
				
				// The fields are already updated at this point; without
				// LoginRequestService.context the method returns before saving, so the preferences
				// keep the previous account.
				if (LoginRequestService.context == null)	return; 
				SharedPreferences sp = LoginRequestService.context.getSharedPreferences("csdkbaseinfo", Context.MODE_PRIVATE);
				if (sp != null) {
					Logger.logError("-------更新SDKBaseInfo-------");
					SharedPreferences.Editor editor = sp.edit();
					// These keys match SdkPrefs, so SdkPrefs.getUserId and the other getters read
					// these values; loginData is not saved here.
					editor.putString(keyUid, this.uid); 
					editor.putString(keyUsername, this.username);
					editor.putString(keyToken, this.token);
					editor.putString(keyNickname, this.nickname);
					editor.putString(keyEmail, this.email);
					editor.putString(keyPhone, this.phone);
					editor.putString(keyAvatar, this.avatarUrl);
					editor.putInt(keyStatus, this.status);
					
					editor.putString(keyThirdPartyId, this.thirdPartyId);
					editor.putString(keyThirdPartyName, this.thirdPartyName);
					editor.putString(keyThirdPartyToken, this.thirdPartyToken);
					// commit writes synchronously, blocking the calling thread until the file is
					// saved.
					editor.commit();
				}
			}
		}
	}

	@Override
	public String getModuleName() {
		return keyModuleName;
	}
	

}
