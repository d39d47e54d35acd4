/*
 * Callback the game implements to receive one payment's outcome as a PayCallbackInfo.
 */
package com.peldevik.overseas.sdk.payment;

import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;

/**
 * 支付结果回调: statusCode 0 为成功, -1 为失败或取消.
 */
public interface CmgePayListener {
	void onPayFinish(PayCallbackInfo info);
}
