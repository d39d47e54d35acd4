/*
 * Lets the user bind an email to the current account. The username field is filled from the
 * session and locked, so only the email is entered. A submit passes a two-second click throttle,
 * username and email validation and a network check. It then starts BindEmailTask and shows the
 * loading dialog that the task closes.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.NetworkChecker;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.ManagementCenterActivity;
import com.peldevik.overseas.sdk.login.account.AccountValidator;
import com.peldevik.overseas.sdk.login.dialog.EmailDialogs;
import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * 类描述：邮箱绑定
 */
public class BindEmailView extends BaseView {
    /**
     * UI工具
     */
    LoginView callback;
    Context context;
    Activity activity;
    /**
     * 后台线程控制
     */
    BackgroundTask pendingTask = null;
    /**
     * Layout
     */
    EditText usernameEdit;
    ImageView userImage;
    private EditText emailEdit;
    private ImageView emailImage;
    Button submitButton;
    TextView changeBindMessage;
    /**
     * 记忆功能
     */
    String lastUsername;
    String lastEmail;
    /**
     * 双击时间
     */
    private long lastClickTime = 0;

    /**
     * 构造
     */
    public BindEmailView(Context context, LoginView callback) {
        super(context, ResUtil.getLayoutId(context, "cmge_bind_email_view"));
        this.context = context;
        this.callback = callback;
        activity = (ManagementCenterActivity) this.callback;
        initViews();
    }

    private void initViews() {
        this.submitButton = (Button) this
                .findViewById(ResUtil.getId(context, "cmge_bind_submit_btn"));
        this.submitButton.setOnClickListener(this);
        this.usernameEdit = (EditText) this
                .findViewById(ResUtil.getId(context, "cmge_bind_username_et"));
        // The field is filled with the session id and disabled, so submitBind validates that value
        // rather than user input.
        this.usernameEdit.setText(SessionInfo.getSessionId(context));
        this.usernameEdit.setEnabled(false);
        this.userImage = (ImageView) this
                .findViewById(ResUtil.getId(context, "cmge_bind_user_img"));
        // The user icon stays highlighted because its field is locked, while the email icon
        // follows focus through FocusHighlightListener.
        this.userImage.setSelected(true);
        this.emailImage = (ImageView) this
                .findViewById(ResUtil.getId(context, "cmge_bind_email_img"));
        this.emailEdit = (EditText) this
                .findViewById(ResUtil.getId(context, "cmge_bind_email_et"));
        this.emailEdit.setOnFocusChangeListener(new FocusHighlightListener(emailImage));
        this.changeBindMessage = (TextView) this
                .findViewById(ResUtil.getId(context, "cmge_change_bind_dis_msg"));
    }

    private void submitBind() {
        // 用户名输入框
        String username = this.usernameEdit.getText().toString().trim();
        // validateUsername returns a String; RESULT_OK means it passed, and any other value is the
        // message shown to the user.
        String usernameStatus = AccountValidator.validateUsername(username,getContext());
        if (!usernameStatus.equals(AccountValidator.RESULT_OK)) {
            callback.showMessage(usernameStatus);
            return;
        }
        // 邮箱地址
        String email = this.emailEdit.getText().toString().trim();
        int mailStatus = AccountValidator.validateEmail(email);
        // The branches treat 0 as passing, 1 as an empty-email message and 2 as a format-error
        // dialog; any other value does nothing.
        if (mailStatus == 0) {
            // 网络不可用
            if (!NetworkChecker.isNetworkAvailable(getContext())) {
                callback.showMessage(AndroidResources.getStringById(getContext(),
                        ResUtil.getStringId(context, "cmge_no_netwrok_connected")));
            } else {
                // 后台邮箱绑定
                pendingTask = new BindEmailTask(this, username, email);
                pendingTask.execute();
                callback.showLoadingDialog();
            }
        } else if (mailStatus == 1) {
            callback.showMessage(AndroidResources.getStringById(getContext(),
                    ResUtil.getStringId(getContext(), "cmge_input_email_null")));
        } else if (mailStatus == 2) {
            EmailDialogs.showEmailFormatError(activity);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (pendingTask != null) {
            // The flag is forwarded to the pending task's setSkipUi, and the dialog is hidden
            // whatever the flag is or whether a task exists.
            pendingTask.setSkipUi(isLoading);
        }
        callback.hideLoadingDialog();
    }

    @Override
    protected void onAttachedToWindow() {
        // 显示logo和titlebar
        callback.setLogoVisibility(View.VISIBLE);
        callback.setTitleBarVisible(true);
        // 设置标题名字
        callback.setDescription(View.VISIBLE, AndroidResources.getStringById(getContext(),
                ResUtil.getStringId(this.context, "cmge_bind_title")));
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // 限制快速点击
        long currentTime = System.currentTimeMillis();
        if (v.getId() == ResUtil.getId(context, "cmge_bind_submit_btn")) {
            // Example: clicks at 1000 ms and 2500 ms differ by 1500, which is not over 2000, so
            // the second is ignored and lastClickTime stays 1000. A third click at 3001 ms passes.
            if (currentTime - lastClickTime > 2 * 1000) {
                lastClickTime = currentTime;
                // 提交绑定
                submitBind();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 隐藏logo和titlebar
        callback.setLogoVisibility(View.GONE);
        callback.setTitleBarVisible(false);
        // Clears the title description set on attach so the next screen does not inherit it.
        callback.setDescription(View.GONE, "");
        super.onDetachedFromWindow();
    }
}
