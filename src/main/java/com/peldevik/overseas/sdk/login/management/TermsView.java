/*
 * Shows the terms page in a WebView built in code. The constructor sets up the WebView and its two
 * clients. When the network is up and the URL from SdkPrefs is non-empty, it loads the page behind
 * a loading dialog that TermsWebChromeClient hides at full progress. Detach clears the cache,
 * deletes two WebView databases and destroys the WebView, so an instance cannot be attached again
 * and reused.
 */
package com.peldevik.overseas.sdk.login.management;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.core.NetworkChecker;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * 类描述：服务条款页面
 */
public class TermsView extends BaseView {

    /**
     * Layout设备
     */
    LayoutInflater inflater;
    /**
     * 上下文
     */
    Context context;

    LoginView callback;
    /**
     * 界面
     */
    WebView webView;
    /**
     * 阴影
     */
    LinearLayout shadowLayout;

    /**
     * 构造
     */
    public TermsView(Context context, LoginView callback) {
        // No layout id is passed; content is supplied by setMainViewAsWebView below.
        super(context);
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so this layout is not attached to any view here.
        this.shadowLayout = (LinearLayout) inflater.inflate(
                ResUtil.getLayoutId(this.context, "cmge_line_and_shadow"), null);
        this.webView = new WebView(getContext());
        this.webView.setBackgroundColor(Color.parseColor("#fff2ebdc"));
        // LOAD_NO_CACHE makes every load fetch fresh content instead of cached pages.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new TermsWebViewClient(this));
        this.webView.setWebChromeClient(new TermsWebChromeClient(this));
        // 顶部添加
        setMainViewAsWebView(this.webView);
        // 网络链接不正常
        if (!NetworkChecker.isNetworkAvailable(getContext())) {
            callback.showMessage(AndroidResources.getStringById(getContext(),
                    ResUtil.getStringId(this.context, "cmge_no_netwrok_connected")));
        } else {
            // 获取站点配置
            String url = SdkPrefs.getAvatarUrl(this.context);
            // A null or empty URL leaves the page blank without a loading dialog.
            if (url != null && !"".equals(url)) {
                // 显示加载对话框
                callback.showLoadingDialog();
                this.webView.loadUrl(url);
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The flag is ignored; this only hides the loading dialog.
        callback.hideLoadingDialog();
    }

    @Override
    protected void onAttachedToWindow() {
        // 显示logo和titlebar
        callback.setLogoVisibility(View.VISIBLE);
        callback.setTitleBarVisible(true);
        // 设置标题名字
        callback.setDescription(View.VISIBLE, AndroidResources.getStringById(getContext(),
                ResUtil.getStringId(this.context, "cmge_terms_title")));
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // 删除缓存
        Logger.logError("BBSView onDetachedFromWindow() called");
        // The cache is cleared before destroy because a destroyed WebView must not be used.
        this.webView.clearCache(true);
        // deleteDatabase removes the named database from the app's private storage and returns
        // false if none exists.
        getContext().deleteDatabase("webview.db");
        getContext().deleteDatabase("webviewCache.db");
        this.webView.destroy();
        // 隐藏logo和titlebar
        callback.setLogoVisibility(View.GONE);
        callback.setTitleBarVisible(false);
        callback.setDescription(View.GONE, "");
        super.onDetachedFromWindow();
    }
}
