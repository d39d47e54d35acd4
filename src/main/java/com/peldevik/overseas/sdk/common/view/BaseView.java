/*
 * Base layout for SDK screens: a LinearLayout holding one content view, kept in mainView, built
 * from a layout resource id or from views the caller supplies. Each constructor sizes the content
 * in its own way. It can fill the parent, sit centered vertically by a top padding computed from
 * the screen height, or be stacked under a bar; the setters can also swap in a WebView later.
 * Subclasses supply onClick, since this abstract class declares OnClickListener without
 * implementing it.
 */
package com.peldevik.overseas.sdk.common.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.peldevik.overseas.sdk.core.DisplayUtil;
import com.peldevik.overseas.sdk.core.Logger;

public abstract class BaseView extends LinearLayout implements View.OnClickListener {
    /**
     * Set only by the constructors that inflate a layout resource; null otherwise.
     */
    LayoutInflater inflater;
    /**
     * The content view added to this layout; null after the Context-only constructor until one of
     * the WebView setters supplies one.
     */
    public View mainView;

    /**
     * Adds no children, so a subclass or one of the WebView setters must provide the content.
     */
    public BaseView(Context context) {
        super(context);
    }

    /**
     * Inflates the layout resource without a parent and stretches it to fill this layout in both
     * directions.
     */
    public BaseView(Context context, int view) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.mainView = this.inflater.inflate(view, null);
        this.mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(this.mainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Centers the inflated content: horizontally through gravity, vertically by a top padding of
     * half the free screen height.
     */
    public BaseView(Context context, int view, int type) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.inflater = LayoutInflater.from(context);
        this.mainView = this.inflater.inflate(view, null);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the content report its natural size, independent of any parent.
        this.mainView.measure(widthSpec, heightSpec);
        int height = this.mainView.getMeasuredHeight();
        int width = this.mainView.getMeasuredWidth();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        Log.e("measure data", width + "   :   " + height);
        // Example: a 1920-pixel screen and a 600-pixel content height give a top padding of (1920
        // - 600) / 2 = 660; content taller than the screen gets no padding.
        if (screenHeight > height) {
            setPadding(0, (screenHeight - height) / 2, 0, 0);
        }
        Logger.logError("loginView - width=" + width + ",height=" + height);
        addView(this.mainView);
    }

    /**
     * Like the three-argument constructor, but the content gets a fixed size from viewWidth and
     * viewHeight, and type picks which height drives the padding.
     */
    public BaseView(Context context, int view, int viewWidth, int viewHeight, int type) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.inflater = LayoutInflater.from(context);
        this.mainView = this.inflater.inflate(view, null);
        this.mainView.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.mainView.measure(widthSpec, heightSpec);
        int height = this.mainView.getMeasuredHeight();
        int width = this.mainView.getMeasuredWidth();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        Log.e("real view data", viewWidth + "   .....   " + viewHeight);
        Log.e("measure data", width + "   :   " + height);
        // The check always uses the measured height. Type 0 pads by that height and type 1 by
        // viewHeight, e.g. a 1920 screen and viewHeight 800 give 560. Any other type adds no
        // padding.
        if (screenHeight > height) {
            if (type == 0) {
                setPadding(0, (screenHeight - height) / 2, 0, 0);
            } else if (type == 1) {
                setPadding(0, (screenHeight - viewHeight) / 2, 0, 0);
            }
        }
        Logger.logError("loginView - width=" + width + ",height=" + height);
        addView(this.mainView);
    }

    /**
     * Wraps a view the caller built, filling this layout.
     */
    public BaseView(Context context, View mainView) {
        super(context);
        this.mainView = mainView;
        this.mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(this.mainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Vertical stack: appBar at its wrapped height on top, mainView filling the rest.
     */
    public BaseView(Context context, View appBar, View mainView) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        addView(appBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.mainView = mainView;
        this.mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(this.mainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Appends a 2dp progress bar and the WebView vertically after any existing children and makes
     * the WebView the new mainView.
     */
    public void setBarAndWebView(ProgressBar appBar, WebView webView) {
        setOrientation(LinearLayout.VERTICAL);
        addView(appBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getContext(), 2)));
        this.mainView = webView;
        addView(this.mainView);
    }

    /**
     * Does nothing in this class; subclasses can override it.
     */
    public void setLoading(boolean loading) {
    }

    /**
     * Appends the WebView after any existing children and makes it mainView.
     */
    public void setMainViewAsWebView(WebView webView) {
        setOrientation(LinearLayout.VERTICAL);
        this.mainView = webView;
        addView(this.mainView);
    }
}
