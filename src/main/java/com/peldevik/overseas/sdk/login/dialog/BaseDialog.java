/*
 * Builds the common login dialog: a fixed shell layout with a content area and one confirm button,
 * filled by subclasses or by the constructors that take text lines. The window width is the
 * content's unconstrained measured width plus a fixed dp padding, capped at 80% of the screen
 * width. Click listeners are kept on a stack whose bottom entry cancels the dialog, and the
 * confirm button is wired to a ConfirmButtonListener that is handed this dialog.
 */
package com.peldevik.overseas.sdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.core.DisplayUtil;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.Stack;

/**
 * 提供基本的样式定义和默认内容，
 * 作为Dialog继承的基础类。
 */
public class BaseDialog extends Dialog {

    private Button confirmButton;
    private LinearLayout contentLayout;
    /**
     * Package-visible; the constructor pushes the cancelling BaseDialogClickListener first, so it
     * sits below every listener added later.
     */
    Stack clickListeners = new Stack();
    public static int horizontalPaddingDp;
    public View contentView;

    static {
        // The horizontal padding that setDialogWidth adds to every content width.
        horizontalPaddingDp = 60;
    }

    /**
     * 构造函数
     */
    public BaseDialog(Context context) {
        super(context, ResUtil.getStyleId(context, "cmge_base_dialog_style"));
        //设置窗口的布局
        this.contentView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "cmge_base_dialog_view"), null);
        this.setContentView(this.contentView);
        // The back key does not close the dialog, but cancel() called in code still runs any
        // OnCancelListener.
        this.setCancelable(false);
        this.contentLayout = ((LinearLayout)this.findViewById(ResUtil.getId(context, "cmge_base_dialog_content")));
        this.confirmButton = ((Button) this.findViewById(ResUtil.getId(context, "cmge_base_dialog_btn")));
        this.clickListeners.push(new BaseDialogClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmButtonListener(this));
    }


    /**
     * Null listeners are ignored, so callers may pass an optional listener straight through.
     */
    public void addClickListener(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        this.clickListeners.push(onClickListener);
    }

    public void setDialogContent(View view) {
        // Replaces whatever the content area held, rather than appending to it, including text
        // added by the String constructors.
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /*
     * 设置提示信息的内容，这里显示的是提示信息，用的是TextView，
     * 要增加自己Dialog内容,直接在这里增加子View.
     */
    public BaseDialog(Context context, String info) {
        this(context);
        TextView textView;
        // With null or empty info no text view is added, and the window keeps the width its style
        // gives it.
        if (info != null && !"".equals(info)) {
            textView = new TextView(context);
            textView.setText(info);
            textView.setTextColor(Color.parseColor("#ff626262"));
            textView.setTextSize(18.0F);
            textView.setGravity(Gravity.CENTER);
            // The width comes from the text's single-line measured width; for example, 200px
            // measured becomes 205 before the padding is added.
            this.setDialogWidth(measureViewWidth(textView));
            this.contentLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public BaseDialog(Context context, String[] lines) {
        this(context);
        // Tracks the widest line so every line fits. With a null or empty array nothing is added,
        // and the width is left as the style sets it.
        int maxWidth = 0;
        if (lines != null && lines.length > 0) {
            int len = lines.length;
            int index = 0;
            TextView textView;
            int width = 0;
            while (index < len) {
                textView = new TextView(context);
                textView.setText(lines[index]);
                textView.setTextColor(Color.parseColor("#ff626262"));
                textView.setTextSize(18.0F);
                textView.setGravity(Gravity.CENTER);
                width = measureViewWidth(textView);
                if (width > maxWidth) {
                    maxWidth = width;
                }
                this.contentLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                index++;
            }
            if (maxWidth != 0) {
                this.setDialogWidth(maxWidth);
            }
        }
    }

    public void setConfirmText(String info) {
        this.confirmButton.setText(info);
    }

    public int measureViewWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        // Measuring with no size limit gives the view's natural width in pixels, and a 5px margin
        // is added on top.
        return 5 + view.getMeasuredWidth();
    }

    /**
     * 动态计算上面定义的内容区域的大小，并且最大不超过整个屏幕的80%宽度。
     */
    public void setDialogWidth(int contentWidth) {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The padding is horizontalPaddingDp converted to pixels; for example, 302px of content
        // plus a padding that converts to 180px gives 482.
        params.width = DisplayUtil.dpToPx(this.getContext(), horizontalPaddingDp) + contentWidth;
        int display = DisplayUtil.getScreenWidth(getContext());
        // On a 1080px-wide screen the cap is 864px, so any larger sum is cut down to 864.
        if (params.width > display * 0.8) {
            params.width = (int) (display * 0.8);
        }
    }
}
