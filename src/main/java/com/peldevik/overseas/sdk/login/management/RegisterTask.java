/*
 * Performs account registration off the UI thread. doInBackground sends the credentials and
 * RegisterView's generated username to LoginRequestService, and onResult hands the reply to
 * handleRegisterResponse. On success it saves the account to RegisterView's account manager and
 * the local file store. It then records account login as the login type and reports a LoginResult
 * to the activity.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;

import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.account.Account;
import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.response.UserRegResponseHolder;
import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * // 后台注册线程
 */
class RegisterTask extends BackgroundTask {
    final RegisterView owner;
    final String account;
    final String password;

    RegisterTask(RegisterView owner, String account, String password) {
        this.owner = owner;
        this.account = account;
        this.password = password;
    }

    @Override
    public Activity getActivity() {
        return owner.activity;
    }

    /**
     * The loading dialog is closed first, so every outcome leaves it hidden.
     */
    protected void handleRegisterResponse(UserRegResponseHolder holder) {
        // 关闭等待对话框
        owner.callback.hideLoadingDialog();
        if (holder != null) {
            if (holder.code == 0) {
                // 记住用户名
                // 设置登录成功,自动登录参数
                // 把用户抽象成model存起来
                Account newAccount = new Account();
                newAccount.autoLogin = 1;
                // Credentials come from the values typed into RegisterView; only the timestamp is
                // taken from the response.
                newAccount.userName = this.account;
                newAccount.password = this.password;
                // userId is filled from SessionInfo.getSessionExpire, not from
                // holder.userReg.userId.
                newAccount.userId = SessionInfo.getSessionExpire(owner.context);
                newAccount.valid = AccountFileStore.VALID;
                newAccount.lastLoginTime = holder.userReg.timestamp;
                // This update-or-insert keeps one manager entry per account, judged by
                // isAccountPresent, when the same name registers again.
                if (owner.accountManager.isAccountPresent(newAccount)) {
                    owner.accountManager.updateAccount(newAccount);
                } else {
                    owner.accountManager.insertAccount(newAccount);
                }
                // The same credentials are also written through AccountFileStore, separate from
                // the account manager.
                AccountFileStore.saveLocalAccount(new AccountRecord(account,password,AccountFileStore.VALID,holder.userReg.timestamp));
                owner.callback.showMessage(AndroidResources.getStringById(owner.getContext(),
                        ResUtil.getStringId(owner.context, "cmge_reg_succeeded")));
                // 通知注册结果
                LoginResult result = new LoginResult(
                        SessionInfo.getSessionExpire(owner.context),
                        SessionInfo.getSessionId(owner.context),
                        SessionInfo.getSessionLevel(owner.context),
                        holder.userReg.userId,
                        holder.userReg.timestamp,
                        holder.userReg.sign);
                // 设置登录方式
                SdkPrefs.setLoginType(owner.context, SdkState.accountLoginType);
                owner.activity.onLoginSucceeded(result);
            } else {
                // A failure with an empty or null message shows nothing beyond closing the dialog.
                if (holder.message != null && !"".equals(holder.message)) {
                    // 提示错误信息
                    owner.callback.showMessage(holder.message);
                }
            }
        } else {
            // A null reply is shown as a network error.
            owner.callback.showMessage(AndroidResources.getStringById(owner.getContext(),
                    ResUtil.getStringId(owner.context, "cmge_netwrok_error")));
        }
    }

    @Override
    protected void onResult(Object r) {
        handleRegisterResponse((UserRegResponseHolder) r);
    }

    @Override
    protected Object doInBackground() {
        return requestRegister();
    }

    @Override
    protected void onBackgroundDone() {

    }

    protected UserRegResponseHolder requestRegister() {
        return LoginRequestService.getInstance(owner.getContext())
                .requestUserRegister(account, password, this.owner.generatedUsername);
    }
}
