package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;

import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.login.account.Account;
import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.response.ExtraHeaderResponse;
import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * Background task that submits the old/new password to the server when the user
 * requests to change their account password. Runs the request in the background
 * and hands the result back to show success or error messages, update the
 * local account store, and navigate back once the change is confirmed.
 */
class ModifyPasswordTask extends BackgroundTask {
    final ModifyPasswordView view;
    final String username;
    final String oldPassword;
    final String newPassword;

    /**
     * @param view        the modify-password view that hosts this task
     * @param username    the username/email whose password is being changed
     * @param oldPassword the user's current password
     * @param newPassword the new password to set
     */
    ModifyPasswordTask(ModifyPasswordView view, String username, String oldPassword, String newPassword) {
        this.view = view;
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Activity getActivity() {
        return view.activity;
    }

    /**
     * Handles the server's response. On success, persists the new password
     * locally, shows a success message and goes back to the previous screen.
     * On failure, shows the server's message if there is one; on a missing
     * response, shows a network error.
     *
     * @param response the server response, or null on network failure
     */
    protected void handleModifyResult(ExtraHeaderResponse response) {
        // Hidden first, so the loading dialog goes away on every outcome, including failures.
        view.callback.hideLoadingDialog();
        if (response != null) {
            // Code 0 means the server accepted the change.
            if (response.code == 0) {
                Account account = new Account();
                // Stored with auto-login on and the new password, so the saved credentials match
                // the server.
                account.autoLogin = 1;
                account.userName = username;
                account.password = newPassword;
                account.userId = SessionInfo.getSessionExpire(view.context);
                account.valid = AccountFileStore.VALID;
                account.lastLoginTime = System.currentTimeMillis();
                // Updates an existing row or inserts one, so the database keeps a single entry per
                // account.
                if (view.accountManager.isAccountPresent(account)) {
                    view.accountManager.updateAccount(account);
                } else {
                    view.accountManager.insertAccount(account);
                }
                // The file store also gets the new password, marked VALID with the current time.
                AccountRecord record = new AccountRecord(username, newPassword, AccountFileStore.VALID, System.currentTimeMillis());
                AccountFileStore.saveLocalAccount(record);
                view.callback.showMessage(AndroidResources.getStringById(view.getContext(), ResUtil.getStringId(view.context, "cmge_modify_password_ok")));
                view.callback.goBack();
            } else if (response.message != null && !"".equals(response.message)) {
                view.callback.showMessage(response.message);
            }
        } else {
            // A null response is treated as a network failure.
            view.callback.showMessage(AndroidResources.getStringById(view.getContext(), ResUtil.getStringId(view.context, "cmge_netwrok_error")));
        }
    }

    @Override
    protected void onResult(Object result) {
        // Receives whatever doInBackground returned; null passes the cast and is handled above.
        handleModifyResult((ExtraHeaderResponse) result);
    }

    @Override
    protected Object doInBackground() {
        return requestModify();
    }

    @Override
    protected void onBackgroundDone() {
    }

    /**
     * Runs on the background side through doInBackground; a null return reaches handleModifyResult
     * as a network error.
     */
    protected ExtraHeaderResponse requestModify() {
        LoginRequestService service = LoginRequestService.getInstance(view.getContext());
        return service.requestModifyPassword(username, oldPassword, newPassword);
    }
}
