/*
 * Fetches a generated username for the registration screen in the background. doInBackground calls
 * requestUsername, and onResult casts the returned object and passes it to handleUsernameResult on
 * the host RegisterView.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.response.GenerateAccountResponseHolder;
import com.peldevik.overseas.sdk.utils.ResUtil;

class UsernameTask extends BackgroundTask {

    final RegisterView panel;

    UsernameTask(RegisterView v) {
        panel = v;
    }

    @Override
    public Activity getActivity() {
        // Returns the RegisterView's LoginActivity, set in its constructor.
        return panel.activity;
    }

    protected GenerateAccountResponseHolder requestUsername() {
        LoginRequestService service = LoginRequestService.getInstance(panel.getContext());
        return service.requestGeneratedAccount();
    }

    protected void handleUsernameResult(GenerateAccountResponseHolder result) {
        // Runs first on every path, closing the dialog that RegisterView opened before execute.
        panel.callback.hideLoadingDialog();
        if (result != null) {
            // On success the account is kept in generatedUsername and shown in the username field.
            // A nonzero code with an empty message shows nothing, and a null result shows the
            // network error.
            if (result.code == 0) {
                panel.generatedUsername = result.generateAccount.account;
                panel.usernameInput.setText(panel.generatedUsername);
            } else if (result.message != null && !"".equals(result.message)) {
                panel.callback.showMessage(result.message);
            }
        } else {
        	panel.callback.showMessage(AndroidResources.getStringById(panel.getContext(), ResUtil.getStringId(panel.context, "cmge_netwrok_error")));
        }
    }

    @Override
    protected void onResult(Object result) {
        handleUsernameResult((GenerateAccountResponseHolder) result);
    }

    @Override
    protected Object doInBackground() {
        return requestUsername();
    }

    @Override
    protected void onBackgroundDone() {
    }
}
