/*
 * Sends the email-binding request off the UI thread through BackgroundTask. doInBackground calls
 * LoginRequestService, and onResult casts that value and passes it to handleBindResponse. That
 * method closes the loading dialog BindEmailView opened and then shows the outcome.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.dialog.EmailDialogs;
import com.peldevik.overseas.sdk.login.response.HeaderOnlyResponse;
import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * // 后台绑定线程
 */
class BindEmailTask extends BackgroundTask {
    final BindEmailView owner;
    final String username;
    final String email;

    BindEmailTask(BindEmailView owner, String username, String email) {
        this.owner = owner;
        this.username = username;
        this.email = email;
    }

    @Override
    public Activity getActivity() {
        return owner.activity;
    }

    /**
     * Outcomes by response: code 0 shows a success dialog whose button goes back, and 435 shows
     * the email-in-use dialog. Any other code shows the server message only when it is non-empty,
     * otherwise nothing beyond closing the dialog. A null response is reported as a network error.
     */
    protected void handleBindResponse(HeaderOnlyResponse holder) {
        // 关闭等待对话框
        owner.callback.hideLoadingDialog();
        if (holder != null) {
            if (holder.code == 0) {
                // 提示对话框
                EmailDialogs.showEmailBind(owner.activity, this.email, new BindEmailClickListener(this));
            } else if (holder.code == 435) {
                EmailDialogs.showEmailUsedError(owner.activity);
            } else {
                if (holder.message != null && !"".equals(holder.message)) {
                    // 提示错误信息
                    owner.callback.showMessage(holder.message);
                }
            }
        } else {
            owner.callback.showMessage(AndroidResources.getStringById(owner.getContext(),
                    ResUtil.getStringId(owner.context, "cmge_netwrok_error")));
        }
    }

    @Override
    protected void onResult(Object r) {
        // The cast matches the type requestBindEmail returns; a null result passes through the
        // cast and reaches the network-error branch.
        handleBindResponse((HeaderOnlyResponse) r);
    }

    @Override
    protected Object doInBackground() {
        return requestBindEmail();
    }

    @Override
    protected void onBackgroundDone() {

    }

    protected HeaderOnlyResponse requestBindEmail() {
        // The username comes from the disabled field that BindEmailView fills with the session id.
        return LoginRequestService.getInstance(owner.getContext())
                .requestBindEmail(this.username, this.email);
    }
}
