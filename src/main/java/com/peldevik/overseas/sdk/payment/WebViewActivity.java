/*
 * Shows a payment page in a WebView. start() stores a caller's Handler and message code in static
 * fields and passes the URL and title as extras. onCreate builds the bar, loads the page and shows
 * a cancelable waiting dialog, which WebViewPageClient closes when loading ends. Pages can reach
 * the app through a JavascriptInterface bound as JsAndroid, which is given the same handler and
 * code. Leaving by the back button or by cancelling the dialog sends a cancel message to the
 * handler.
 */
package com.peldevik.overseas.sdk.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.config.AppConfig;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.common.view.WaitingDialog;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class WebViewActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra keys for the page address and the bar title.
	 */
	private static String URL = "url";
	private static String TITLE = "title";
	private LinearLayout cmgelogobarLl;
	private LinearLayout cmgePayWebbar;
	private TextView titleTv;
	private ImageView backIv;
	WebView webView;//支付信息网页网页
	String url;
	Dialog dialog;
	/**
	 * Static so start() can pass them without the intent; each start() call replaces them for the
	 * next instance.
	 */
	static Handler handler;	
	static int what;
	
	private void initView() {
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setDomStorageEnabled(false);
		// Lets the page's scripts run and reach the JsAndroid bridge added below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.loadUrl(url);
		// The bridge gets the handler and code as they are when initView runs.
		webView.addJavascriptInterface(new JavascriptInterface(this, handler, what), "JsAndroid");//与JS交互的接口
		webView.setWebViewClient(new WebViewPageClient(this));
	}
	
	/**
	 * orderUrl becomes the loaded page and title the bar text; if the user backs out, the handler
	 * gets a message with code what.
	 */
	public static void start(Context context, Handler handler ,int what,String orderUrl , String title) {
		WebViewActivity.handler = handler;
		WebViewActivity.what = what;
		Intent intent = new Intent();
		intent.putExtra(WebViewActivity.URL, orderUrl);
		intent.putExtra(WebViewActivity.TITLE, title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, WebViewActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		if(handler != null){
			// The message carries the given code, with a localized cancellation text in obj.
			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.obj = getResources().getString(ResUtil.getStringId(this, "cmge_operate_cancelled"));
			handler.sendMessage(msg);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the bar's back image leads here.
		if (v.getId() == ResUtil.getId(this, "cmge_pay_back"))
			onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getLayoutId(this, "cmge_pay_web_activity"));
		cmgelogobarLl = (LinearLayout) findViewById(ResUtil.getId(this, "cmge_logo_bar"));
		cmgePayWebbar = (LinearLayout) findViewById(ResUtil.getId(this, "cmge_pay_web_bar"));
		titleTv = (TextView) findViewById(ResUtil.getId(this, "cmge_pay_title"));
		backIv = (ImageView) findViewById(ResUtil.getId(this, "cmge_pay_back"));
		backIv.setOnClickListener(this);
		
		// The logo bar is only ever hidden here, so when showLogo is non-zero the layout's own
		// visibility applies.
		if (AppConfig.showLogo == 0) {
			cmgelogobarLl.setVisibility(View.GONE);
		}

		backIv.setOnClickListener(this);
		webView = (WebView) findViewById(ResUtil.getId(this, "cmge_pay_wv"));

		Intent intent = getIntent();
		url = intent.getStringExtra(URL);
		Logger.logError("url: >>>>" + url);
		titleTv.setText(intent.getStringExtra(TITLE));

		initView();
		// Cancelling the waiting dialog acts like a back press, so the handler still gets the
		// cancel message.
		dialog = WaitingDialog.showCancelableDialog(this,new WebViewCancelListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Clears the shared handler, so no cancel message is sent from here on until start() sets
		// a new one.
		if (handler != null) {
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page's history; only at its start does the key fall through
		// to the default handling, which ends in onBackPressed.
		if (KeyEvent.KEYCODE_BACK == keyCode && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
