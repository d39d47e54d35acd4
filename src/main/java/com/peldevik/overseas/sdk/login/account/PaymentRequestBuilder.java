/*
 * Builds the JSON bodies for payment requests. Each body starts with the header and timestamp
 * sections from sources made once in the singleton, then a Session section from SessionInfo. Each
 * non-null payment entity is then added under its own module name. The singleton keeps the context
 * from its first getInstance call. A JSONException is only printed, and the object built up to
 * that point is returned.
 */
package com.peldevik.overseas.sdk.login.account;

import android.content.Context;

import com.peldevik.overseas.sdk.device.DeviceBaseInfo;
import com.peldevik.overseas.sdk.device.DeviceRunInfo;
import com.peldevik.overseas.sdk.device.DeviceScreenInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeInfo;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeOrder;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeResult;
import com.peldevik.overseas.sdk.payment.common.entity.PayListQuery;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequestBuilder {
	private Context context;
	private static PaymentRequestBuilder instance = null;
	// 头部请求
	private DeviceBaseInfo headerParam = null;
	// 时间戳
	private DeviceRunInfo timestampParam = null;
	// 设备请求
	private DeviceScreenInfo deviceParam = null;
	
	private PaymentRequestBuilder(Context context) {
		this.context = context;
		this.headerParam = new DeviceBaseInfo(this.context);
		this.timestampParam = new DeviceRunInfo();
		this.deviceParam = new DeviceScreenInfo(this.context);
	}
	/**
	 * Creates the builder on the first call only; later contexts are ignored and the first one is
	 * kept.
	 */
	public static synchronized PaymentRequestBuilder getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentRequestBuilder(context);
		}
		return instance;
	}
	// 创建支付列表
	public JSONObject buildPayListJson(PayListQuery payListRequest) {
		JSONObject request = null;
		try {
			request = new JSONObject();
			request.put(headerParam.getModuleName(), headerParam.toJson());
			request.put(timestampParam.getModuleName(), timestampParam.toJson());
			request.put("Session", SessionInfo.buildSessionJson());
			// A null query is skipped, so the body then holds only header, timestamp and Session.
			if(payListRequest != null){
				request.put(payListRequest.getModuleName(), payListRequest.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}
	// 支付页面获取订单号
	public JSONObject buildChargeOrderJson(ChargeOrder chargeOrderRequest,
			ChargeInfo chargeInfoRequest) {
		JSONObject request = null;
		try {
			request = new JSONObject();
			request.put(headerParam.getModuleName(), headerParam.toJson());
			request.put(timestampParam.getModuleName(), timestampParam.toJson());
			request.put("Session", SessionInfo.buildSessionJson());
			// Each entity is optional on its own; passing only chargeInfoRequest, for example,
			// gives header, timestamp, Session and the ChargeInfo section.
			if(chargeOrderRequest != null){
				request.put(chargeOrderRequest.getModuleName(), chargeOrderRequest.toJson());
			}
			if(chargeInfoRequest != null){
				request.put(chargeInfoRequest.getModuleName(), chargeInfoRequest.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}
	// 支付返回结果
	public JSONObject buildChargeResultJson(ChargeOrder chargeOrderRequest,
			ChargeResult chargeResultRequest) {
		JSONObject request = null;
		try {
			request = new JSONObject();
			request.put(headerParam.getModuleName(), headerParam.toJson());
			request.put(timestampParam.getModuleName(), timestampParam.toJson());
			request.put("Session", SessionInfo.buildSessionJson());
			// Same pattern as the charge order body, with the ChargeResult section in place of
			// ChargeInfo.
			if(chargeOrderRequest != null){
				request.put(chargeOrderRequest.getModuleName(), chargeOrderRequest.toJson());
			}
			if(chargeResultRequest != null){
				request.put(chargeResultRequest.getModuleName(), chargeResultRequest.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}

}
