/*
 * Assembles the JSON bodies for account requests. The singleton creates header, timestamp and
 * device-screen sources once, and each build method reuses them. Each build method starts a fresh
 * object, puts the header and timestamp sections under each source's module name, then adds what
 * that request needs: the device section, a Session section from SessionInfo, or a nested
 * credential object. A JSONException is only printed, so the caller gets back the object with
 * whatever sections were put before the failure.
 */
package com.peldevik.overseas.sdk.login.account;

import android.content.Context;

import com.peldevik.overseas.sdk.device.DeviceBaseInfo;
import com.peldevik.overseas.sdk.device.DeviceRunInfo;
import com.peldevik.overseas.sdk.device.DeviceScreenInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.request.BindInfoRequest;
import com.peldevik.overseas.sdk.login.request.UpdatePwdRequest;
import com.peldevik.overseas.sdk.login.request.UserRegRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJsonBuilder {
	/** 应用的上下文环境 */
	private Context context;

	/** 该实例 */
	private static LoginJsonBuilder instance = null;

	/** 头部请求实例 */
	private DeviceBaseInfo headerParam = null;

	/**
	 * 时间戳请求实例
	 */
	private DeviceRunInfo timestampParam = null;
	/**
	 * 设备分辨率及型号请求实例
	 */
	private DeviceScreenInfo deviceParam = null;

	/**
	 * Builds the three section sources once; every later build call on this instance reuses these
	 * same objects rather than creating new ones.
	 */
	private LoginJsonBuilder(Context context) {
		this.context = context;
		headerParam = new DeviceBaseInfo(this.context);
		timestampParam = new DeviceRunInfo();
		deviceParam = new DeviceScreenInfo(this.context);
	}

	/**
	 * Lazily creates the single builder and keeps only the first caller's context, so a later call
	 * with another context still returns the builder bound to the first one.
	 */
	public static synchronized LoginJsonBuilder getInstance(Context context) {
		if (instance == null) {
			instance = new LoginJsonBuilder(context);
		}
		return instance;
	}

	/**
	 * 构建请求 平台登录
	 */
	public JSONObject buildGameLoginJson() {
		JSONObject gameLoginJson = null;
		// Platform login carries no credentials, only the header, timestamp and device sections.
		try {
			gameLoginJson = new JSONObject();
			// header
			gameLoginJson.put(headerParam.getModuleName(), headerParam.toJson());
			// timestamp
			gameLoginJson
			.put(timestampParam.getModuleName(), timestampParam.toJson());
			// 设备分辨率及型号
			gameLoginJson.put(deviceParam.getModuleName(), deviceParam.toJson());
		} catch (JSONException e) {
			// The object was already created before the first put, so the method still returns a
			// non-null object, possibly missing the later sections.
			e.printStackTrace();
		}
		return gameLoginJson;
	}

	/**
	 * 构建请求登录 userLogin(用户登录)
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 */
	public JSONObject buildUserLoginJson(String username, String password, int isDirection) {
		JSONObject userLoginJson = null;
		try {
			userLoginJson = new JSONObject();
			// header
			userLoginJson.put(headerParam.getModuleName(), headerParam.toJson());
			// timestamp
			userLoginJson.put(timestampParam.getModuleName(),
					timestampParam.toJson());
			// Credentials go in a nested UserLogin object under the short keys a, b and c, with
			// isDirection stored as an int; unlike registration, no device section is added.
			JSONObject userLogin = new JSONObject();
			userLogin.put("a", username);
			userLogin.put("b", password);
			userLogin.put("c", isDirection);
			userLoginJson.put("UserLogin", userLogin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userLoginJson;
	}

	/**
	 * 构建请求注册useReg(用户注册)
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param email
	 *            邮箱地址
	 */
	public JSONObject buildUserRegisterJson(String username, String password,
			String email) {
		JSONObject userRegJson = null;
		try {
			userRegJson = new JSONObject();
			// header
			userRegJson.put(headerParam.getModuleName(), headerParam.toJson());
			// timestamp
			userRegJson.put(timestampParam.getModuleName(), timestampParam.toJson());
			// 设备分辨率及型号
			userRegJson.put(deviceParam.getModuleName(), deviceParam.toJson());
			// The UserReg section is whatever UserRegRequest.toJson produces from the three
			// arguments, placed after the device section.
			userRegJson.put("UserReg",
					new UserRegRequest(username, password, email).toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userRegJson;
	}

	/**
	 * 构建请求bindAcrelated(绑定邮箱)
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param email
	 *            邮箱地址
	 */
	public JSONObject buildBindJson(String username, String password,
			String email, int flag) {
		JSONObject bindJson = null;
		try {
			bindJson = new JSONObject();
			// header
			bindJson.put(headerParam.getModuleName(), headerParam.toJson());
			// timestamp
			bindJson.put(timestampParam.getModuleName(), timestampParam.toJson());
			// Bind, modify-password and valid-user bodies add a Session section built by
			// SessionInfo; here flag is passed unchanged into BindInfoRequest together with the
			// three strings.
			bindJson.put("Session", SessionInfo.buildSessionJson());
			bindJson.put("BindInfo",
					new BindInfoRequest(username, password, email, flag).toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bindJson;
	}

	/**
	 * 构建请求getGeneratedAccount(试玩账号登录)
	 */
	public JSONObject buildGeneratedAccountJson() {
		// The trial-account body holds only the header and timestamp sections, with no session,
		// device or credential part.
		JSONObject generatedAccountJson = null;
		try {
			generatedAccountJson = new JSONObject();
			// header
			generatedAccountJson.put(headerParam.getModuleName(),
					headerParam.toJson());
			// timestamp
			generatedAccountJson.put(timestampParam.getModuleName(),
					timestampParam.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return generatedAccountJson;
	}

	/**
	 * 构建请求ModifyPassword(修改密码)
	 */
	public JSONObject buildModifyPasswordJson(String oldPassword,
			String newPassword, String confirmPassword) {
		JSONObject modifyPwdJson = null;
		try {
			modifyPwdJson = new JSONObject();
			// header
			modifyPwdJson.put(headerParam.getModuleName(), headerParam.toJson());
			// timestamp
			modifyPwdJson.put(timestampParam.getModuleName(), timestampParam.toJson());
			// The three passwords are handed to UpdatePwdRequest as given; nothing here compares
			// the new and confirm values.
			modifyPwdJson.put("Session", SessionInfo.buildSessionJson());
			modifyPwdJson
			.put("UpdatePwd", new UpdatePwdRequest(
					oldPassword, newPassword, confirmPassword).toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return modifyPwdJson;
	}
	
	/**
	 * 构建请求 一键游戏
	 */
	public JSONObject buildOneKeyJson() {
		// Holds the same three sections as buildGameLoginJson; only the endpoint the caller posts
		// it to differs.
		JSONObject oneKeyJson = null;
		try {
			oneKeyJson = new JSONObject();
			// header
			oneKeyJson.put(headerParam.getModuleName(), headerParam.toJson());
			// timestamp
			oneKeyJson.put(timestampParam.getModuleName(), timestampParam.toJson());
			// 设备分辨率及型号
			oneKeyJson.put(deviceParam.getModuleName(), deviceParam.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return oneKeyJson;
	}
	
	
	/**
	 * 构建请求 验证用户
	 */
	public JSONObject buildValidUserJson() {
		// Holds header, timestamp and Session only, so the server can check the stored session
		// without credentials.
		JSONObject userLoginJson = null;
		try {
			userLoginJson = new JSONObject();
			// header
			userLoginJson.put(headerParam.getModuleName(), headerParam.toJson());
			// timestamp
			userLoginJson.put(timestampParam.getModuleName(),
					timestampParam.toJson());
			// session
			userLoginJson.put("Session", SessionInfo.buildSessionJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userLoginJson;
	}

}
