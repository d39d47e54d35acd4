/*
 * Plain result object whose string fields start empty, so toString prints no "null" unless one is
 * later set to null.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

/**
 * 返回给游戏的支付结果: statusCode 0 成功, -1 失败.
 */
public class PayCallbackInfo {
	public int statusCode;
	public String desc = "";
	public String feePointId = "";

	@Override
	public String toString() {
		return "statusCode=" + statusCode + ", desc=" + desc + ", feePointId=" + feePointId;
	}
}
