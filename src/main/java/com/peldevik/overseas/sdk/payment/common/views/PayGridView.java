/*
 * GridView subclass that layouts can inflate, because it has the two-argument constructor that
 * inflation calls.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 支付列表布局中的支付方式网格.
 */
public class PayGridView extends GridView {

	public PayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
