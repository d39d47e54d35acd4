/*
 * Sends a charge order and its result to the server on a separate thread, so the caller's thread
 * is not blocked. It has to be started with start(); calling run() directly would block the
 * caller.
 */
package com.peldevik.overseas.sdk.payment.common.task;

import android.content.Context;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeOrder;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeResult;

/**
 * 在后台线程向服务器上报充值结果.
 */
public class ChargeReporter extends Thread {
	private final Context context;
	private final ChargeOrder chargeOrder;
	private final ChargeResult chargeResult;

	public ChargeReporter(Context context, ChargeOrder chargeOrder, ChargeResult chargeResult) {
		this.context = context;
		this.chargeOrder = chargeOrder;
		this.chargeResult = chargeResult;
	}

	@Override
	public void run() {
		String response = LoginRequestService.getInstance(context).requestChargeResult(chargeOrder, chargeResult);
		// The reply is only logged; nothing is passed back to the caller.
		Logger.logDebug("上报充值结果: " + response);
	}
}
