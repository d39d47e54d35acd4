/*
 * Runs the account-management screen inside a ManagementCenterActivity. Depending on the stored
 * login type, it shows either an info panel or the rows for email binding and password change.
 * Each row and its button share one onClick, which pushes ModifyPasswordView, pushes
 * BindEmailView, or shows an already-bound dialog. The attach and detach handlers set and reset
 * the host's logo, title bar and loading state in matching pairs. Attach also refreshes the
 * bound-email text each time the view is shown.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.ManagementCenterActivity;
import com.peldevik.overseas.sdk.login.dialog.EmailDialogs;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class AccountManageView extends BaseView {
    /**
     * UI工具
     */
    LoginView callback;
    Context context;
    Activity activity;
    /**
     * 邮箱绑定
     */
    LinearLayout bindLayout;
    Button bindButton;
    private TextView bindedEmailText;
    private TextView bindText;
    LinearLayout modifyLayout;
    Button modifyButton;
    LinearLayout operationLayout;
    RelativeLayout infoLayout;

    /**
     * 构造
     */
    public AccountManageView(Context context, LoginView callback) {
        super(context, ResUtil.getLayoutId(context, "cmge_account_manage_view"));
        this.context = context;
        this.callback = callback;
        // The cast requires the callback to be a ManagementCenterActivity; any other LoginView
        // throws ClassCastException here. The activity is later passed to EmailDialogs and read by
        // ModifyTouchListener.
        activity = (ManagementCenterActivity) this.callback;
        initViews();
    }

    private void initViews() {
        operationLayout = (LinearLayout) this
                .findViewById(ResUtil.getId(context, "cmge_mc_acct_operation_layout"));
        infoLayout = (RelativeLayout) this
                .findViewById(ResUtil.getId(context, "cmge_mc_acct_info_layout"));
        // The bind and modify rows are shown only when the saved login type equals
        // SdkState.accountLoginType; every other login type shows just the info layout.
        if (SdkPrefs.getLoginType(context) != SdkState.accountLoginType) {
            // 信息
            infoLayout.setVisibility(View.VISIBLE);
            // 功能项
            operationLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.VISIBLE);
        }
        bindLayout = (LinearLayout) this
                .findViewById(ResUtil.getId(context, "cmge_mc_bind_layout"));
        // Both the row and its inner button are registered, so onClick must match either id. The
        // touch listener returns false, so the click still fires after the pressed tint.
        bindLayout.setOnClickListener(this);
        bindLayout.setOnTouchListener(new BindTouchListener(this));
        bindButton = (Button) this.findViewById(ResUtil.getId(context, "cmge_mc_bind_go"));
        bindButton.setOnClickListener(this);
        bindedEmailText = (TextView) this
                .findViewById(ResUtil.getId(context, "cmge_mc_binded_email_txt"));
        bindText = (TextView) this
                .findViewById(ResUtil.getId(context, "cmge_mc_bind_txt"));
        // 密码修改
        modifyLayout = (LinearLayout) this
                .findViewById(ResUtil.getId(context, "cmge_mc_modify_layout"));
        modifyLayout.setOnClickListener(this);
        // ModifyTouchListener also toggles the activity's title shadow during the press, not just
        // the row colour.
        modifyLayout.setOnTouchListener(new ModifyTouchListener(this));
        modifyButton = (Button) this.findViewById(ResUtil.getId(context, "cmge_mc_modify_go"));
        modifyButton.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // 显示logo和titlebar
        callback.setLogoVisibility(View.VISIBLE);
        callback.setTitleBarVisible(true);
        // Loading state 1 is set on attach and reset to GONE, 0 on detach, so every attach must be
        // matched by a detach.
        callback.setLoadingState(View.VISIBLE, 1);
        // 获取当前账号名称
        String nowEmail = SessionInfo.getSessionName(context);
        // 显示邮箱地址
        if (nowEmail != null && !"".equals(nowEmail)) {
            this.bindedEmailText.setText(nowEmail);
            this.bindText.setText(ResUtil.getStringId(getContext(), "cmge_m_bind_email_already"));
        } else {
            this.bindedEmailText.setText("");
            this.bindText.setText(ResUtil.getStringId(getContext(), "cmge_m_bind_email"));
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name through ResUtil on each click, so the layout must define these
        // exact resource names.
        int id = v.getId();
        if (id == ResUtil.getId(context, "cmge_mc_modify_layout")
                || id == ResUtil.getId(context, "cmge_mc_modify_go")) {
            // 密码修改
            callback.pushView(new ModifyPasswordView(getContext(),
                    callback, SessionInfo.getSessionId(context)));
        } else if (id == ResUtil.getId(context, "cmge_mc_bind_layout")
                || id == ResUtil.getId(context, "cmge_mc_bind_go")) {
            // 点击绑定邮箱区域
            if (SessionInfo.getSessionName(context) != null &&
                    !"".equals(SessionInfo.getSessionName(context))) {
                // 已经绑定
                EmailDialogs.showEmailAlreadyBound(activity);
            } else {
                // 未绑定
                callback.pushView(new BindEmailView(getContext(), callback));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 隐藏logo和titlebar
        callback.setLogoVisibility(View.GONE);
        callback.setTitleBarVisible(false);
        // This undoes the loading state set on attach so the next screen starts from a hidden
        // state.
        callback.setLoadingState(View.GONE, 0);
        super.onDetachedFromWindow();
    }
}
