package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;

import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.login.account.Account2;
import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.response.OneKeyGameResponseHolder;
import com.peldevik.overseas.sdk.utils.ResUtil;

class LoginTask3 extends BackgroundTask
{
   final LoginView panel;
   
   LoginTask3(LoginView v) {
      panel = v;
   }
   
   @Override
   public Activity getActivity() {
      return this.panel.activity;
   }

   protected OneKeyGameResponseHolder loadCachedLogin() {
      LoginRequestService loginRequestService = LoginRequestService.getInstance(this.panel.getContext());
      return loginRequestService.requestOneKeyGame();
   }

   protected void handleLoginResult(OneKeyGameResponseHolder result)
   {
      this.panel.callback.hideLoadingDialog();
      if (result != null) {
         if (result.code == 0) {
            if (((result.data.userName == null) || ("".equals(result.data.userName))) || 
                ((result.data.password == null) || ("".equals(result.data.password))))
            {
               this.panel.callback.showMessage(AndroidResources.getStringById(this.panel.getContext(), ResUtil.getStringId(this.panel.context, "cmge_netwrok_error")));
               return;
            }

            Account2 lastLogin = new Account2();
            lastLogin.autoLogin = 1;
            lastLogin.userName = result.data.userName;
            lastLogin.password = result.data.password;
            lastLogin.userId = SessionInfo.getSessionExpire(this.panel.context);
            lastLogin.valid = AccountFileStore.VALID;
            lastLogin.lastLoginTime = result.data.loginTime;
            if (panel.accountDb.isAccountPresent2(lastLogin)) {
               panel.accountDb.updateAccount(lastLogin);
            } else {
               panel.accountDb.insertAccount(lastLogin);
            }

            AccountRecord record = new AccountRecord(result.data.userName, result.data.password, AccountFileStore.VALID, result.data.loginTime);
            AccountFileStore.saveLocalAccount(record);

            LoginResult loginResult = new LoginResult(SessionInfo.getSessionExpire(this.panel.context), result.data.userName, SessionInfo.getSessionLevel(this.panel.context), result.data.token, result.data.loginTime, result.data.extra);
            SdkPrefs.setLoginType(this.panel.context, SdkState.status);
            this.panel.activity.onLoginSucceeded(loginResult);
         }
         else if ((result.message != null) && (!"".equals(result.message))) {
            this.panel.callback.showMessage(result.message);
         }
      } else {
         this.panel.callback.showMessage(AndroidResources.getStringById(this.panel.getContext(), ResUtil.getStringId(this.panel.context, "cmge_netwrok_error")));
      }
   }

   @Override
   protected void onResult(Object result) {
      handleLoginResult((OneKeyGameResponseHolder)result);
   }

   @Override
   protected Object doInBackground2() {
      return loadCachedLogin();
   }

   @Override
   public void onBackgroundDone()
   {
   }
}
