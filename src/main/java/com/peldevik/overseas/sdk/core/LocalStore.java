/*
 * Keeps small string values in two encrypted copies: a SharedPreferences entry and a file on
 * external storage. getImsi and getProjectId look a value up in order: storage file, then
 * preferences, then the live source (TelephonyManager or a string resource). The value found is
 * copied into the other stores. All encryption goes through CryptoUtil; preferences hold Base64
 * text and files hold raw cipher bytes. The class also provides an MD5 hex helper, a two-second
 * request throttle, and loading and saving of ContactInfo in its own file.
 */
package com.peldevik.overseas.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.peldevik.overseas.sdk.config.FilePaths;
import com.peldevik.overseas.sdk.device.ContactInfo;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class LocalStore {

	
	
	private static final String IMSI_KEY = "imsi";	
	private static final String PROJECT_ID_KEY = "projectID";
	
	/**
	 * Time of the last accepted allowRequest call in epoch milliseconds; the initial 0 lets the
	 * first call through.
	 */
	private static long lastRequestTime = 0L;
	public static String getImsi(Context context) {

		// 依次从 SD 卡缓存文件、SharedPreferences、TelephonyManager 获取 IMSI
		String tmImsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		String imsi = null;
		// The path stays empty when storage is unmounted; the later mounted checks keep it from
		// being used then.
		String keyPathString = "";
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			keyPathString = Environment.getExternalStorageDirectory() + FilePaths.RUIMSI_FILE_PATH;
		}
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File checkIMSI = new File(keyPathString);
			// A missing or empty file is skipped, and the lookup falls back to preferences.
			if (checkIMSI.exists() && checkIMSI.length() > 0){
				imsi = readEncryptedFile(keyPathString);
				if (imsi != null && !"".equals(imsi)) {
					Logger.logErrorWithTag("Get imsi From sdcard new file", "imsi = " + imsi);
					// A value found in the file is copied into preferences, so a later lookup
					// finds it even without the storage.
					LocalStore.savePref(context, IMSI_KEY, imsi);
					return imsi;
				}
			}
		}

		imsi = LocalStore.readPref(context, IMSI_KEY);

		// The TelephonyManager value is used only when preferences hold nothing. It is stored only
		// if non-empty, but it is returned even when null.
		if (imsi == null || "".equals(imsi)) {
			if (tmImsi != null && !"".equals(tmImsi)) {
				LocalStore.savePref(context, IMSI_KEY, tmImsi);
			}
			imsi = tmImsi;
		}

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){

			if (imsi != null &&!"".equals(imsi)){

				// Reached only when the file gave no value, so the file is rewritten with the
				// value from preferences or TelephonyManager.
				writeEncryptedFile(imsi, keyPathString);
			}
		}
		return imsi;
	
	}
	
	/**
	 * Reverses savePref: Base64-decode, decrypt, then decode as UTF-8. A missing key gives null,
	 * and so does a value that cannot be decoded or decrypted.
	 */
	public static String readPref(Context context, String key) {
		SharedPreferences sharedPref = context.getSharedPreferences(FilePaths.RUNDQ_KEY, Context.MODE_PRIVATE);
		String content = sharedPref.getString(key, null);
		if (content != null) {
			try {
				byte[] encryptedData = Base64.decode(content, Base64.DEFAULT);
				byte[] bytes = CryptoUtil.getInstance().decrypt(encryptedData, 0, encryptedData.length);
				content = new String(bytes, "utf-8");
				Logger.logError("Get " + key + " From XML");
			} catch (Exception e) {
				Logger.logErrorWithTag("getContentFromXML(...) - ", e.getLocalizedMessage());
				content = null;
			}
		}
		return content;
	}
	
	public static String readEncryptedFile( String saveFilePath) {

		String result = null;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			return result;
		}

		File file = new File(saveFilePath);
		if (!file.exists()){
			return result;
		}
		FileInputStream fis = null;
		
		
		// Only the first read, of up to 2048 bytes, is decrypted, so the stored ciphertext must
		// fit within that size.
		byte[] rcv_buff = new byte[2048];
		try {

			fis = new FileInputStream(file);
			int len = fis.read(rcv_buff, 0, rcv_buff.length);
			
			if( len != -1 && len > 0 ){
				byte[] buf = CryptoUtil.getInstance().decrypt(rcv_buff, 0, len);
				if(buf!=null && buf.length > 0) {			
					result = new String(buf, "utf-8");
				}
			}

			fis.close();

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fis != null) fis.close();
			} catch (IOException e2) {
			}
		}
		
		return result;
	}
	
	@SuppressWarnings("rawtypes")
	public static void saveContactsInfo(Context context,ContactInfo info) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Path under external storage keyed by package name; loadContactsInfo reads the same
			// file.
			String fileName = Environment.getExternalStorageDirectory() + "/Android/data/code/" + context.getPackageName() + "/RUPQE.DAT";
			
			// info.toString() is the stored form; loadContactsInfo hands the decrypted text to
			// ContactInfo.parse.
			writeEncryptedFile(info.toString(), fileName);
			Logger.logError("save-update contacts info - " + info.toString());
		}

	}
	public static void savePref(Context context, String key, String content) {
		// Blank content is not stored, so an existing entry stays as it was rather than being
		// cleared.
		if (!StringUtils.isBlank(content)) {
			SharedPreferences sharedPref = context.getSharedPreferences(FilePaths.RUNDQ_KEY, Context.MODE_PRIVATE);
			try {

				byte[] bytes;
				bytes = content.getBytes("utf-8");
				byte[] encryptedData = CryptoUtil.getInstance().encrypt(bytes);

				// commit writes the entry synchronously before returning.
				sharedPref.edit().putString(key, Base64.encodeToString(encryptedData, Base64.DEFAULT)).commit();
				Logger.logError("Save " + key + " to XML");
			} catch (Exception e) {
				Logger.logErrorWithTag("saveContentToXML(...) - ", e.getLocalizedMessage());
			}
		}
	}
	
	
	public static boolean allowRequest() {
		long time = System.currentTimeMillis();
		// A call is accepted only if more than 2000 ms have passed since the last accepted one,
		// and refused calls do not reset the timer. With an accepted call at t=0, calls at 1500
		// and 2000 are refused and a call at 2001 is accepted.
		if (time - lastRequestTime > 2000) {// 同样的事件 2秒内不能重复提交
			lastRequestTime = time;
			return true;
		}
		return false;
	}
	

	public static boolean writeEncryptedFile(String content, String saveFilePath) {
		if (content == null || "".equals(content) || saveFilePath == null || "".equals(saveFilePath)) {
			return false;
		}

		boolean result = false;
		File file = new File(saveFilePath);
		FileOutputStream fos = null;
		try {
			byte[] plainBytes = content.getBytes("utf-8");
			byte[] contents = CryptoUtil.getInstance().encrypt(plainBytes);
			
			// Nothing is written when storage is unmounted or encryption produced no bytes, and
			// the result stays false.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && contents != null && contents.length > 0) {
				
				File dir = file.getParentFile();
				if(!dir.exists()){
					dir.mkdirs();
				}
				// Deleting and recreating the file replaces any old contents completely.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();			
				fos = new FileOutputStream(file);
				fos.write(contents);

				fos.flush();
				fos.close();
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fos != null) fos.close();
			} catch (IOException e2) {
			}
			// On any failure the partly written file is removed, so a later read finds no file
			// rather than truncated ciphertext.
			if (file.exists()) {
				file.delete();
			}
		}
		return result;
	}
	
	public static String getProjectId(Context context) {

		String projectIdRes = "";
		int resId;
		// The resource is looked up by name; 0 means no such string, leaving projectIdRes empty.
		resId = ResUtil.getStringId(context, "cmge_ru_project_id");
		if ( resId != 0) {

			projectIdRes = context.getString(resId);
		}

		// 验证本地是否缓存projectId信息了
		String projectId = null;
		String keyPathString = "";

		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			keyPathString = Environment.getExternalStorageDirectory() + "/Android/data/code/" + context.getPackageName() + "/RUPID.DAT";
		}

		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){

			File projectIdFile = new File(keyPathString);
			if (projectIdFile.exists() && projectIdFile.length() > 0) {// 如果有文件存在，就读取
				projectId = readEncryptedFile(keyPathString);
				if (projectId != null && !"".equals(projectId)) {
					Logger.logErrorWithTag("Get Project Id From new sdcard File", "project id = " + projectId);
					LocalStore.savePref(context, PROJECT_ID_KEY, projectId);
					return projectId;
				}
			}

		}

		projectId = LocalStore.readPref(context, PROJECT_ID_KEY);
		if (projectId != null && !"".equals(projectId)) {
			// A value cached in preferences takes precedence over the resource value.
			projectIdRes = projectId;
		} else {
			if (projectIdRes != null || !"".equals(projectIdRes)) {
				// savePref ignores blank content, so an empty resource value stores nothing.
				LocalStore.savePref(context, PROJECT_ID_KEY, projectIdRes);
			}
		}
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){

			// writeEncryptedFile refuses empty content, so an empty id leaves the file untouched.
			writeEncryptedFile(projectIdRes, keyPathString);
		}

		return projectIdRes;
		
	}
	
	
	/**
	 * Returns the MD5 of the UTF-8 text as 32 lowercase hex characters; null or empty text gives
	 * an empty string.
	 */
	public static String md5Hex(String text) {
		StringBuilder sb = new StringBuilder("");
		if (text == null || "".equals(text)) {
			return sb.toString();
		}
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			for (int i = 0; i < b.length; i++) {
				int v = b[i] & 0xFF;
				// Pads bytes below 16: 0x0a becomes "0a" rather than "a", keeping two characters
				// per byte.
				if (v < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(v));
			}

		} catch (Exception e) {

		}

		return sb.toString();

	}
	
	@SuppressWarnings("rawtypes")
	public static ContactInfo loadContactsInfo(Context context) {
		// A default ContactInfo is returned when storage is unmounted or the file is missing,
		// empty or unreadable.
		ContactInfo info = new ContactInfo();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String fileName = Environment.getExternalStorageDirectory() + "/Android/data/code/" + context.getPackageName() + "/RUPQE.DAT";
			String content = readEncryptedFile(fileName);
			if (content != null && !"".equals(content)) {
				info = ContactInfo.parse(content);
			}
		}
		Logger.logError("get contacts info - " + info.toString());
		return info;

	}
}
