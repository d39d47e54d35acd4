/*
 * Collects a one-time snapshot of device, SIM, app and network identifiers in the constructor and
 * emits it from toJson under single-letter keys as the module named DevBase. Every value is read
 * once when the object is built, so a later network change or SIM swap needs a new instance. Most
 * string fields are turned into "" when their source returns null, so toJson sends empty strings
 * for them rather than dropping the keys. fromJson is empty, so the object only sends data.
 */
package com.peldevik.overseas.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.overseas.sdk.config.AppConfig;
import com.peldevik.overseas.sdk.config.ServerConfig;
import com.peldevik.overseas.sdk.core.LocalStore;
import com.peldevik.overseas.sdk.core.NetworkChecker;

public class DeviceBaseInfo implements JsonModule{
	public DeviceBaseInfo(Context context)
	{
		//读取电话相关信息
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// These TelephonyManager reads need the phone-state permission; nothing here catches a
		// SecurityException, so one would abort the constructor.
		currentImsi = tm.getSubscriberId();  
		if( (currentImsi==null || currentImsi.equals("")) )
		{//读取不到则置空
			currentImsi = "";
		}
		
		imei = tm.getDeviceId();
		if( (imei==null || imei.equals("")) )
		{
			imei = "";
		}
		
		// The IMSI kept by LocalStore is held apart from currentImsi, so the two can differ after
		// a SIM change.
		firstImsi = LocalStore.getImsi(context);
		if( (firstImsi==null || firstImsi.equals("")) )
		{
			firstImsi = "";
		}
		
		
		iccId = tm.getSimSerialNumber();	//SIM卡的ICCID
		if( (iccId==null || iccId.equals("")) )
		{
			iccId = "";
		}
			
		//读取本项目相关信息
		packageName = context.getPackageName();
		if( (packageName==null || packageName.equals("")) )
		{
			packageName = "";
		}

		sdkVersion = ServerConfig.serverVersion;
		
		PackageManager pm = context.getPackageManager();
		// Looks up this app's own package; on NameNotFoundException the version name, code and
		// label fall back to "", 0 and "", so toJson still has values for keys c, d and q.
		try {
			PackageInfo   packInfo   =   pm.getPackageInfo(context.getPackageName(),0);
			gameVerName = packInfo.versionName;
			gameVerCode = packInfo.versionCode;
			gameName = (String) pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {	
			gameVerName = "";
			gameVerCode = 0;
			gameName = "";
		}	
		
		if(gameVerName==null || "".equals(gameVerName))
		{
			gameVerName="";
		}
		
		// A null network name becomes "unknown"; on wifi the name gets a prefix, so a name "abc"
		// is sent as "wifi_abc"; other networks keep the bare name.
		networkInfo = NetworkChecker.getNetworkName(context);
		if(null == networkInfo)
		{
			networkInfo = "unknown";
		}
		else if(NetworkChecker.isWifi(context))
		{
			networkInfo = "wifi"+"_"+networkInfo;
		}
		
		// Not normalised: if getProjectId returns null, JSONObject.put removes key f, so toJson
		// leaves it out.
		projectId = LocalStore.getProjectId(context);

		phoneModel=Build.MODEL;
			if(phoneModel==null || "".equals(phoneModel))
			{
				phoneModel="";
			}
		
		 // Prefix plus the release string, so release 9 gives "Android_9".
		 osVersion="Android_"+android.os.Build.VERSION.RELEASE;
		 
		 WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);  
		 WifiInfo wifiInfo = wifiManager.getConnectionInfo();   
		 macAddress = wifiInfo.getMacAddress();
		 if(macAddress==null || "".equals(macAddress))
			{
			 macAddress="";
			}
		// The device id is derived only when both MAC and IMEI are non-empty, by passing their
		// concatenation to LocalStore.md5Hex; if either is missing the field is "" rather than a
		// value built from one part.
		if(macAddress != null && !"".equals(macAddress) && (imei != null && !"".equals(imei)))
		{
			deviceParams = LocalStore.md5Hex(macAddress + imei);
		}
		else
		{
			deviceParams = "";
		}
		
		 // The locale string is uppercased with a fixed locale so the casing rules do not depend
		 // on the device default, so en_US becomes EN_US; if it comes out empty, the default
		 // language and country are joined as language_country instead.
		 devLang = context.getResources().getConfiguration().locale.toString().toUpperCase(java.util.Locale.CHINA);
		 if(devLang == null || "".equals(devLang))
		 { 
			 devLang = (Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()).toUpperCase(java.util.Locale.CHINA); 
		 }
		 
		if(devLang == null || "".equals(devLang))
		{
			devLang = "";
		}
			 
				
		 devEnv = AppConfig.getDevEnv();
		 
		 // PHONE_TYPE_NONE gives 0 and any other phone type gives 1; both branches assign, so the
		 // Integer.MIN_VALUE initialiser is never what toJson sends.
		 if((tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE))
		 {
			 hasPhoneRadio = 0;
		 }
		 else
		 {
			 hasPhoneRadio = 1;
		 }

		
	}
		
	/**
	 * The receiving side must use these same letters; the letter m is skipped, so the keys jump
	 * from l to n.
	 */
	private final String moduleName = "DevBase";
	private final String keyFirstImsi = "a";        //第一次登陆的IMSI
	private final String keyImei = "b";             //手机IMEI
	private final String keyGameVerName		= "c";  //应用的版本名称
	private final String keyGameVerCode		= "d";  //应用的版本编号
	private final String keyNetworkInfo     = "e";  //当前网络信息
	private final String keyProjectId		= "f";  //项目编号
	private final String keyPackageName		= "g";  //项目包名
	private final String keySdkVersion		= "h";  //Sdk版本号
	private final String keyDeviceParams	= "i";  //手机标识
	private final String keyCurrentImsi		= "j";  //当前的IMSI
	private final String keyIccId			= "k";  //SIM卡唯一标识
	private final String keyMac				= "l";  //MAC地址
	private final String keyPhoneModel 		= "n";  //手机型号
	private final String keyOs 				= "o";  //系统版本
	private final String keyDevEnv 			= "p";  //运行环境
	private final String keyGameName 		= "q";  //项目名称
	private final String keyDevLang 		= "r";  //系统语言
	private final String keyHasPhoneRadio	= "s";
	
	
	
	private String currentImsi;
	private String imei;
	private String firstImsi;
	private String iccId;
	private String packageName;
	private int  sdkVersion;
	private String gameVerName;
	private int  gameVerCode;
	private String gameName;
	private String networkInfo;
	private String projectId;
	private String phoneModel;
	private String osVersion;
	private String macAddress;
	private String deviceParams;
	private String devLang;
	private int devEnv;
	private int hasPhoneRadio = Integer.MIN_VALUE;
	
	

	@Override
	public JSONObject toJson() {
		// Builds a new object on each call; on JSONException it returns null, so callers must
		// check for null before embedding the result.
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject();
			jsonObj.put(keyFirstImsi,firstImsi);
			jsonObj.put(keyImei,imei);
			jsonObj.put(keyGameVerName,gameVerName);
			jsonObj.put(keyGameVerCode,gameVerCode);
			jsonObj.put(keyNetworkInfo,networkInfo);
			jsonObj.put(keyProjectId,projectId);
			jsonObj.put(keyPackageName,packageName);
			jsonObj.put(keySdkVersion,sdkVersion);
			jsonObj.put(keyDeviceParams,deviceParams);
			jsonObj.put(keyCurrentImsi,currentImsi);
			jsonObj.put(keyIccId,iccId);
			jsonObj.put(keyMac,macAddress);
			jsonObj.put(keyPhoneModel,phoneModel);
			jsonObj.put(keyOs,osVersion);
			jsonObj.put(keyDevEnv,devEnv);
			jsonObj.put(keyGameName,gameName);
			jsonObj.put(keyDevLang,this.devLang);
			jsonObj.put(keyHasPhoneRadio,this.hasPhoneRadio);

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

	/**
	 * A debug string with readable field names in place of the one-letter keys.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DevBase [firstImsi=");
		builder.append(firstImsi);
		builder.append(", imei=");
		builder.append(imei);
		builder.append(", gameVerName=");
		builder.append(gameVerName);
		builder.append(", gameVerCode=");
		builder.append(gameVerCode);
		builder.append(", networkInfo=");
		builder.append(networkInfo);
		builder.append(", projectId=");		
		builder.append(projectId);
		builder.append(", packageName=");
		builder.append(packageName);
		builder.append(",gameName=");		
		builder.append(gameName);
		builder.append(", sdkVersion=");		
		builder.append(sdkVersion);
		builder.append(", deviceParams=");		
		builder.append(deviceParams);
		builder.append(", currentImsi=");		
		builder.append(currentImsi);
		builder.append(", iccId=");		
		builder.append(iccId);
		builder.append(", mac=");		
		builder.append(macAddress);
		builder.append(", phoneMod=");		
		builder.append(phoneModel);
		builder.append(", os=");		
		builder.append(osVersion);
		builder.append(",devEnv="); 
		builder.append(this.devEnv); 
		builder.append(",devLang=");		
		builder.append(this.devLang);
		builder.append(",hasPhoneRadio=");		
		builder.append(this.hasPhoneRadio);
		builder.append("]");
		return builder.toString();
	}
	
	
}
