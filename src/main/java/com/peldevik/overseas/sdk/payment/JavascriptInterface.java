/*
 * Bridge that a payment web page calls to hand back its result text; the text goes to the caller's
 * handler, and then the activity closes.
 */
package com.peldevik.overseas.sdk.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 支付网页中的 "JsAndroid" 对象: 网页通过它交回支付结果.
 */
public class JavascriptInterface {
	private final Activity activity;
	private final Handler handler;
	/**
	 * Message code chosen by the caller, so its handler can tell this result from its other
	 * messages.
	 */
	private final int what;

	public JavascriptInterface(Activity activity, Handler handler, int what) {
		this.activity = activity;
		this.handler = handler;
		this.what = what;
	}

	// 网页交回结果文本: 发给调用方的handler并关闭支付页面
	@android.webkit.JavascriptInterface
	public void payResult(String result) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.obj = result;
			handler.sendMessage(msg);
		}
		activity.finish();
	}
}
