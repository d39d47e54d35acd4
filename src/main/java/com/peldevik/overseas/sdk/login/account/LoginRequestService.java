/*
 * Sends account and payment requests and turns the replies into response objects. Each method gets
 * its body from LoginJsonBuilder or PaymentRequestBuilder, takes the endpoint from RequestType,
 * posts the body's string through NetworkClient.postEncryptedRequest and logs the URL and reply.
 * The account methods other than registration return null when the post yields null, and otherwise
 * parse the reply with JsonParser into the expected class. The payment methods return the reply
 * string unparsed. Every call passes the shared static context to the builders and the client.
 */
package com.peldevik.overseas.sdk.login.account;

import android.content.Context;

import com.peldevik.overseas.sdk.config.RequestType;
import com.peldevik.overseas.sdk.core.JsonParser;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.core.NetworkClient;
import com.peldevik.overseas.sdk.device.LoginResultResponse;
import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.login.response.ExtraHeaderResponse;
import com.peldevik.overseas.sdk.login.response.GenerateAccountResponseHolder;
import com.peldevik.overseas.sdk.login.response.HeaderOnlyResponse;
import com.peldevik.overseas.sdk.login.response.OneKeyGameResponseHolder;
import com.peldevik.overseas.sdk.login.response.UserLoginResponseHolder;
import com.peldevik.overseas.sdk.login.response.UserRegResponseHolder;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeInfo;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeOrder;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeResult;
import com.peldevik.overseas.sdk.payment.common.entity.PayListQuery;

import org.json.JSONObject;

public class LoginRequestService {

	/**
	 * Single service instance, replaced by getInstance whenever the static context is null.
	 */
	private static LoginRequestService instance = null;

	/**
	 * Public and static, so every instance and outside code see one value; the constructor writes
	 * it, and setting it to null makes the next getInstance build a new instance.
	 */
	public static Context context = null;

	/**
	 * Although written through this, the assignment updates the static field, so creating an
	 * instance changes the context every method uses.
	 */
	private LoginRequestService(Context context) {
		this.context = context;
	}

	/**
	 * A new instance is made on the first call or when the context has been cleared; otherwise the
	 * argument is ignored, e.g. calling with A and then B keeps A.
	 */
	public static synchronized LoginRequestService getInstance(Context context) {
		if (instance == null || LoginRequestService.context == null) {
			instance = new LoginRequestService(context);
		}
		return instance;
	}

	/**
	 * 验证用户
	 */
	public ResultInfo requestValidUser() {
		// The body carries header, timestamp and Session only, and the reply is read as a
		// ResultInfo.
		ResultInfo response = null;
		// 构建请求参数
		JSONObject validJson = LoginJsonBuilder.getInstance(context).buildValidUserJson();
		// 发送请求
		String url = RequestType.VALID_USER.getUrl();
		Logger.logErrorWithTag("Request_Url", url);
		// The builders keep the context they first received, so this service's context reaches
		// them only on their first getInstance call.
		String responseContent = NetworkClient.getInstance(context).postEncryptedRequest(url, validJson.toString());
		// A null reply ends the call with null before the reply is logged or parsed.
		if (responseContent == null) {
			return response;
		}
		// 解析返回的数据
		Logger.logErrorWithTag("Response_Jason_String", responseContent);
		response = JsonParser.parseObject(ResultInfo.class, responseContent);
		return response;
	}

	/**
	 * Uses the same bind endpoint and builder as requestBindEmail but with flag 5 instead of 3.
	 * The given email fills the builder's second argument and the other two are empty strings. The
	 * reply is parsed as a HeaderOnlyResponse, or null is returned when the post gives none.
	 */
	public HeaderOnlyResponse requestFindPassword(String email) {
		HeaderOnlyResponse response = null;
		// 构建请求参数
		JSONObject bindJson = LoginJsonBuilder.getInstance(context).buildBindJson("", email, "",
				5);
		// 发送请求
		String url = RequestType.BIND_RELATED.getUrl();
		Logger.logErrorWithTag("doFindPasswrodByEmail - Request_Url", url);
		String responseContent = NetworkClient.getInstance(context).postEncryptedRequest(url, bindJson.toString());
		if (responseContent == null) {
			return response;
		}
		// 解析返回的数据
		Logger.logErrorWithTag("doFindPasswrodByEmail - Response_Jason_String", responseContent);
		response = JsonParser.parseObject(HeaderOnlyResponse.class, responseContent);
		return response;
	}

	/**
	 * Sends the bind request with flag 3 and an empty email, carrying the Session section that
	 * buildBindJson always adds.
	 */
	public HeaderOnlyResponse requestBindEmail(String username, String password) {
		HeaderOnlyResponse response = null;
		// 构建请求参数
		JSONObject bindJson = LoginJsonBuilder.getInstance(context).buildBindJson(username, password, "",
				3);
		// 发送请求
		String url = RequestType.BIND_RELATED.getUrl();
		Logger.logErrorWithTag("doAccountBindToEmail - Request_Url", url);
		String responseContent = NetworkClient.getInstance(context).postEncryptedRequest(url, bindJson.toString());
		if (responseContent == null) {
			return response;
		}
		// 解析返回的数据
		Logger.logErrorWithTag("doAccountBindToEmail - Response_Jason_String", responseContent);
		response = JsonParser.parseObject(HeaderOnlyResponse.class, responseContent);
		return response;
	}

	/**
	 * 用户登录
	 * 
	 * @param username
	 * @param password
	 */
	public UserLoginResponseHolder requestUserLogin(String username, String password, int isDirection) {
		// The body holds header, timestamp and the UserLogin object, with isDirection passed
		// through unchanged as its third field.
		UserLoginResponseHolder response = null;
		// 构建请求参数
		JSONObject userLoginJson = LoginJsonBuilder.getInstance(context).buildUserLoginJson(username, password,
				isDirection);
		// 发送请求
		String url = RequestType.USER_LOGIN.getUrl();
		Logger.logErrorWithTag("doUserLogin() - Request_Url", url);
		String responseContent = NetworkClient.getInstance(context).postEncryptedRequest(url, userLoginJson.toString());
		if (responseContent == null) {
			return response;
		}
		// 解析返回的数据
		Logger.logErrorWithTag("doUserLogin() - Response_Jason_String", responseContent);
		// 登录请求解析
		response = JsonParser.parseObject(UserLoginResponseHolder.class, responseContent);
		return response;
	}

	/**
	 * 用户注册
	 * 
	 * @param username
	 * @param password
	 * @param email
	 */
	public UserRegResponseHolder requestUserRegister(String username, String password, String email) {
		// 构建请求参数
		JSONObject regJson = LoginJsonBuilder.getInstance(context).buildUserRegisterJson(username, password, email);
		// 发送请求
		String url = RequestType.USER_REGISTER.getUrl();
		// The registration body holds the device section and a UserReg object built from the three
		// arguments, in addition to header and timestamp.
		Logger.logErrorWithTag("doUserRegister() - Request_Url", url);
		String responseContent = NetworkClient.getInstance(context).postEncryptedRequest(url, regJson.toString());
		Logger.logErrorWithTag("doUserRegister() - Response_Jason_String", responseContent);
		return JsonParser.parseObject(UserRegResponseHolder.class, responseContent);
	}

	/**
	 * 请求支付列表
	 * @param payList  PayListQuery
	 */
	public String requestPayList(PayListQuery payList) {
		// 构建请求参数
		JSONObject paylistJson = PaymentRequestBuilder.getInstance(context).buildPayListJson(payList);
		
		// 发送请求
		String url = RequestType.GET_PAYLIST.getBackupUrl();		
		// Payment endpoints come from getBackupUrl, while every account call in this class uses
		// getUrl.
		Logger.logError("Request_Url:"+url);
		
		// The reply string is returned as is, null included, so callers must check and parse it
		// themselves.
		String responseContent = NetworkClient.getInstance(context).postEncryptedRequest(url, paylistJson.toString());
		Logger.logError(responseContent);
		
		return responseContent;
	}

	/**
	 * pay 非卡类获取订单号
	 * @param chargeOrder
	 * @param chargeInfo
	 */
	public String requestChargeOrder(ChargeOrder chargeOrder, ChargeInfo chargeInfo) {
		// 构建请求参数
		JSONObject chargeOrderJson = PaymentRequestBuilder.getInstance(context).buildChargeOrderJson(chargeOrder,chargeInfo );
		// 发送请求
		String url = RequestType.GET_CHARGE.getBackupUrl();
		// PaymentRequestBuilder leaves out a null ChargeOrder or ChargeInfo, so either argument
		// may be null and the request is still sent with the remaining sections.
		Logger.logError("Request_Url："+url);
		 
		
		String responseContent = NetworkClient.getInstance(context).postEncryptedRequest(url, chargeOrderJson.toString());
		Logger.logError("response:  >>>>> "+responseContent);
		
		return responseContent;
	}

	/**
	 * pay 支付返回结果
	 * @param chargeOrder
	 * @param chargeResult
	 */
	public String requestChargeResult(ChargeOrder chargeOrder, ChargeResult chargeResult) {
		// 构建请求参数
		JSONObject chargeResultJson = PaymentRequestBuilder.getInstance(context).buildChargeResultJson(chargeOrder,chargeResult );
		// 发送请求
		String url = RequestType.RETURN_CHARGERESULT.getBackupUrl();
		Logger.logDebug("Request_Url："+url);
		// Reports a charge outcome by pairing the order with its result; like the other payment
		// calls, it returns the raw reply.
		String responseContent = NetworkClient.getInstance(context).postEncryptedRequest(url, chargeResultJson.toString());
		Logger.logDebug("rsp："+responseContent);
		
		return responseContent;
	}
	
	/**
	 * 验证平台登录
	 */
	public LoginResultResponse requestGameLogin() {
		LoginResultResponse response = null;
		// 构建请求参数
		JSONObject gameLoginJson = LoginJsonBuilder.getInstance(context).buildGameLoginJson();
		// Game login sends only header, timestamp and device sections, and the full body is logged
		// before sending.
		Logger.logErrorWithTag("doGameLogin() - Request_Jason", gameLoginJson.toString());
		// 发送请求
		String url = RequestType.GAME_LOGIN.getUrl();
		Logger.logErrorWithTag("doGameLogin() - Request_Url", url);
		String responseContent = NetworkClient.getInstance(context)
		.postEncryptedRequest(url, gameLoginJson.toString());
		if (responseContent == null) {
			return response;
		}
		// 解析返回的数据
		Logger.logErrorWithTag("doGameLogin() - Response_Jason_String", responseContent);
		// 登录请求解析
		response = JsonParser.parseObject(LoginResultResponse.class, responseContent);
		return response;
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassword
	 * @param newPassword
	 * @param confirmPassword
	 */
	public ExtraHeaderResponse requestModifyPassword(String oldPassword,
			String newPassword, String confirmPassword) {
		// The body carries Session and an UpdatePwd object built from the three passwords; a
		// non-null reply is parsed as an ExtraHeaderResponse.
		ExtraHeaderResponse modifyPwedResponse = null;
		// 构建请求参数
		JSONObject modifyPwdJson = LoginJsonBuilder.getInstance(context)
		.buildModifyPasswordJson(oldPassword, newPassword,
				confirmPassword);
		// 发送请求
		String url = RequestType.MODIFY_PASSWORD.getUrl();
		Logger.logErrorWithTag("doModifyPassword() - Request_Url", url);
		String responseContent = NetworkClient.getInstance(context)
		.postEncryptedRequest(url, modifyPwdJson.toString());
		if(responseContent == null) {
			return modifyPwedResponse;
		}
		//解析返回的数据
		Logger.logErrorWithTag("doModifyPassword() - Response_Jason_String", responseContent);
		// 修改密码请求解析
		modifyPwedResponse = JsonParser.parseObject(ExtraHeaderResponse.class, responseContent);
		return modifyPwedResponse;
	}

	/**
	 *  试玩账号登录
	 */
	public GenerateAccountResponseHolder requestGeneratedAccount() {
		// The trial-account body has only header and timestamp, so the request goes out without
		// session or device data.
		GenerateAccountResponseHolder generateAccountResponse = null;
		// 构建请求参数
		JSONObject generatedAccountJson = LoginJsonBuilder.getInstance(context)
		.buildGeneratedAccountJson();
		Logger.logErrorWithTag("doGeneratedAccount() - Request_Jason",
				generatedAccountJson.toString());
		// 发送请求
		String url = RequestType.GET_GENERATED_ACCOUNT.getUrl();
		Logger.logErrorWithTag("doGeneratedAccount() - Request_Url", url);
		String responseContent = NetworkClient.getInstance(context)
		.postEncryptedRequest(url, generatedAccountJson.toString());
		if(responseContent == null) {
			return generateAccountResponse;
		}
		
		//解析返回的数据
		Logger.logErrorWithTag("doGeneratedAccount() - Response_Jason_String", responseContent);
		generateAccountResponse = JsonParser.parseObject(GenerateAccountResponseHolder.class, responseContent);
		return generateAccountResponse;
	}
	
	/**
	 *  一键游戏
	 */
	public OneKeyGameResponseHolder requestOneKeyGame() {
		// One-key play sends the same sections as game login to its own endpoint and parses the
		// reply into a OneKeyGameResponseHolder.
		OneKeyGameResponseHolder oneKeyGameResonse = null;
		// 构建请求参数
		JSONObject oneKeyGameJson = LoginJsonBuilder.getInstance(context).buildOneKeyJson();
		Logger.logErrorWithTag("doOneKeyGame() - Request_Jason",oneKeyGameJson.toString());
		// 发送请求
		String url = RequestType.ONE_KEY_GAME.getUrl();
		Logger.logErrorWithTag("doOneKeyGame() - Request_Url", url);
		String responseContent = NetworkClient.getInstance(context)
		.postEncryptedRequest(url, oneKeyGameJson.toString());
		if(responseContent == null) {
			return oneKeyGameResonse;
		}
		
		//解析返回的数据
		Logger.logErrorWithTag("doOneKeyGame() - Response_Jason_String", responseContent);
		oneKeyGameResonse = JsonParser.parseObject(OneKeyGameResponseHolder.class, responseContent);
		return oneKeyGameResonse;
	}

}
