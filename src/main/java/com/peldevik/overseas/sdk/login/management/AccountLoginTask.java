/*
 * Runs an account or VK login request and applies the result to the login screen. The request
 * reads the credentials from LoginView's static loginUsername and loginPassword, so performLogin
 * must set them before the task starts. On success with the account login type, the credentials go
 * to both the account database and the local account file, and the login type is stored in
 * preferences. A LoginResult built from session info and the response is then handed to the
 * activity.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;

import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.account.Account;
import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.response.UserLoginResponseHolder;
import com.peldevik.overseas.sdk.utils.ResUtil;

class AccountLoginTask extends BackgroundTask {

	/**
	 * The login type is passed to the service, and it also decides whether credentials are saved
	 * on success.
	 */
	final int loginType;
	final LoginView loginView;

	AccountLoginTask(LoginView loginView, int loginType) {
		this.loginView = loginView;
		this.loginType = loginType;
	}

	/**
	 * This is a blocking request, and its return value, possibly null, is what handleLoginResult
	 * receives.
	 */
	public UserLoginResponseHolder fetchLoginResult() {
		Logger.logError("SdkAsyncTask - doInBackground() called");

		return LoginRequestService.getInstance(this.loginView.getContext())
				.requestUserLogin(LoginView.loginUsername,
						LoginView.loginPassword, this.loginType);
	}

	public void handleLoginResult(UserLoginResponseHolder result) {
		Logger.logError("SdkAsyncTask - onPostExecute() called");

		// The loading dialog is hidden before any branch, so it closes on success, error and null
		// alike.
		this.loginView.callback.hideLoadingDialog();
		// A null result is treated as a network failure and shows the network error string.
		if (result != null) {
			// Code 0 means success. Any other code shows the server message, and shows nothing
			// when that message is null or empty.
			if(result.code == 0) {

				if (this.loginType == SdkState.accountLoginType) {
					Account account = new Account();

					// The account is saved with autoLogin 1, which LoginView.loadSavedAccounts
					// checks to start the auto login countdown next time.
					account.autoLogin = 1;
					account.valid = AccountFileStore.VALID;
					account.userName = LoginView.loginUsername;
					account.password = LoginView.loginPassword;
					account.userId = SessionInfo
							.getSessionExpire(this.loginView.context);
					account.lastLoginTime = result.userLogin.timestamp;
					// Updating when present, inserting otherwise, keeps one database row per
					// account instead of duplicates.
					if (this.loginView.accountDb
							.isAccountPresent(account))
						this.loginView.accountDb.updateAccount(account);
					else {
						this.loginView.accountDb.insertAccount(account);
					}
					AccountRecord accountRecord = new AccountRecord(
							LoginView.loginUsername, LoginView.loginPassword,
							AccountFileStore.VALID, result.userLogin.timestamp);
					AccountFileStore.saveLocalAccount(accountRecord);

					SdkPrefs.setLoginType(this.loginView.context,
							SdkState.accountLoginType);
				} else {
					// Other login types store only the type, with no credentials.
					SdkPrefs.setLoginType(this.loginView.context, this.loginType);
				}
				LoginResult loginResult = new LoginResult(SessionInfo.getSessionExpire(this.loginView.context), SessionInfo.getSessionId(this.loginView.context),
						SessionInfo.getSessionLevel(this.loginView.context), result.userLogin.supportSmsPrices, result.userLogin.timestamp,result.userLogin.sign);
				this.loginView.activity.onLoginSucceeded(loginResult);

			} else if ((result.message != null)
						&& (!"".equals(result.message))) {
					this.loginView.callback.showMessage(result.message);
			}

		} else
			this.loginView.callback.showMessage(AndroidResources.getStringById(
					this.loginView.getContext(),
					ResUtil.getStringId(this.loginView.context,
							"cmge_netwrok_error")));
	}

	@Override
	public Object doInBackground() {
		return fetchLoginResult();
	}

	@Override
	public void onResult(Object result) {
		handleLoginResult((UserLoginResponseHolder) result);
	}

	@Override
	public void onBackgroundDone() {
		Logger.logError("SdkAsyncTask - onCancelled() called");
	}

	@Override
	public Activity getActivity() {
		return this.loginView.activity;
	}
}
