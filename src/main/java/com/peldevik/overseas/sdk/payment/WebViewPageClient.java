/*
 * Watches page loading for WebViewActivity and closes its waiting dialog once a page finishes
 * loading. Page starts pass through to the default behaviour unchanged.
 */
package com.peldevik.overseas.sdk.payment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevik.overseas.sdk.common.view.WaitingDialog;

class WebViewPageClient extends WebViewClient {
	final WebViewActivity activity;
	
	WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onPageFinished(WebView view, String url) 
    {
        super.onPageFinished(view, url);
        WaitingDialog.dismissDialog(activity.dialog);//支付页面加载完成,关闭提示框
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) 
    {
        super.onPageStarted(view, url, favicon);
    }
	

}
