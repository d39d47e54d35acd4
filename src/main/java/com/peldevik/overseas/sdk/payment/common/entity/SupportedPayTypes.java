/*
 * Lists the payment types this code handles; getList builds a new list on each call, so callers
 * can change it without affecting each other.
 */
package com.peldevik.overseas.sdk.payment.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本SDK实现了的支付方式.
 */
public class SupportedPayTypes {
	public static final int GOOGLE_PLAY = 51;

	public static List<Integer> getList() {
		List<Integer> list = new ArrayList<Integer>();
		list.add(GOOGLE_PLAY);
		return list;
	}
}
