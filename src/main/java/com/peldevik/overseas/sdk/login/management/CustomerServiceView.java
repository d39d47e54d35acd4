/*
 * Shows the customer-service screen. An extra service section appears unless
 * AppConfig.extraServiceFlag is 0, and an email line is built from a localized template using the
 * saved username. The contactUs flag chooses between setting a title description and setting
 * loading state 2, and detach undoes whichever attach set.
 */
package com.peldevik.overseas.sdk.login.management;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.config.AppConfig;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class CustomerServiceView extends BaseView {
    /**
     * UI工具
     */
    private LoginView callback;
    /**
     * Context
     */
    Context context;
    /**
     * Layout
     */
    LinearLayout serviceLayout;
    private TextView emailText;
    private boolean contactUs = false;

    /**
     * 构造
     */
    public CustomerServiceView(Context context, LoginView callback, boolean contactUs) {
        super(context, ResUtil.getLayoutId(context, "cmge_customer_services_view"));
        this.context = context;
        this.callback = callback;
        this.contactUs = contactUs;
        initViews();
    }

    // 初始化视图
    private void initViews() {
        serviceLayout = (LinearLayout) this.findViewById(ResUtil.getId(context, "cmge_s_4"));
        // Only the value 0 hides the section; any other value shows it.
        if (AppConfig.extraServiceFlag == 0) {
            this.serviceLayout.setVisibility(View.GONE);
        } else {
            this.serviceLayout.setVisibility(View.VISIBLE);
        }
        this.emailText = (TextView) this.findViewById(ResUtil.getId(context, "cmge_s_email_tv"));
        // The text is cleared first, so it stays empty when no username is saved or the username
        // is empty.
        this.emailText.setText("");
        String account = SdkPrefs.getUsername(context);
        if (account != null && !"".equals(account)) {
            this.emailText
                    .setText(AndroidResources
                            .getStringById(getContext(),
                                    ResUtil.getStringId(context, "cmge_email"))
                            .replace("x", account));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // 显示logo和titlebar
        callback.setLogoVisibility(View.VISIBLE);
        callback.setTitleBarVisible(true);
        if (this.contactUs == true) {
            // 设置标题名字
            callback.setDescription(View.VISIBLE, AndroidResources.getStringById(getContext(),
                    ResUtil.getStringId(this.context, "cmge_contact_us_title")));
        } else {
            // State 2 here differs from the 1 used by AccountManageView; detach resets it to 0.
            callback.setLoadingState(View.VISIBLE, 2);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // 隐藏logo和titlebar
        callback.setLogoVisibility(View.GONE);
        callback.setTitleBarVisible(false);
        if (this.contactUs == true) {
            callback.setDescription(View.GONE, "");
        } else {
            callback.setLoadingState(View.GONE, 0);
        }
        super.onDetachedFromWindow();
    }
}
