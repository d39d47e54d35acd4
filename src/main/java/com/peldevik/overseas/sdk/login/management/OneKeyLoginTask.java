/*
 * Requests a one-key game account from the server in the background and, on success, stores it and
 * finishes the login. doInBackground calls requestOneKeyAccount, and onResult casts the returned
 * object and passes it to handleLoginResult. That handler hides the loading dialog and saves the
 * account to the database and to the local file store. It then records the login type and hands a
 * LoginResult to the activity.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;

import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.login.account.Account;
import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.response.OneKeyGameResponseHolder;
import com.peldevik.overseas.sdk.utils.ResUtil;

class OneKeyLoginTask extends BackgroundTask
{
   final LoginView panel;
   
   OneKeyLoginTask(LoginView v) {
      panel = v;
   }
   
   @Override
   public Activity getActivity() {
      return this.panel.activity;
   }

   protected OneKeyGameResponseHolder requestOneKeyAccount() {
      LoginRequestService loginRequestService = LoginRequestService.getInstance(this.panel.getContext());
      return loginRequestService.requestOneKeyGame();
   }

   /**
    * A null result shows the network error, and a nonzero code shows the server message only when
    * it is non-empty, otherwise nothing. Code 0 proceeds only if both the account and the password
    * are non-empty.
    */
   protected void handleLoginResult(OneKeyGameResponseHolder result)
   {
      this.panel.callback.hideLoadingDialog();
      if (result != null) {
         if (result.code == 0) {
            if (((result.oneKeyGame.oneKeyAccount == null) || ("".equals(result.oneKeyGame.oneKeyAccount))) || 
                ((result.oneKeyGame.oneKeyPassword == null) || ("".equals(result.oneKeyGame.oneKeyPassword))))
            {
               // A success reply with missing credentials is reported as a network error, and
               // nothing is stored.
               this.panel.callback.showMessage(AndroidResources.getStringById(this.panel.getContext(), ResUtil.getStringId(this.panel.context, "cmge_netwrok_error")));
               return;
            }

            Account lastLogin = new Account();
            lastLogin.autoLogin = 1;
            lastLogin.userName = result.oneKeyGame.oneKeyAccount;
            lastLogin.password = result.oneKeyGame.oneKeyPassword;
            lastLogin.userId = SessionInfo.getSessionExpire(this.panel.context);
            lastLogin.valid = AccountFileStore.VALID;
            lastLogin.lastLoginTime = result.oneKeyGame.timestamp;
            // Chooses update over insert when isAccountPresent finds the account.
            if (panel.accountDb.isAccountPresent(lastLogin)) {
               panel.accountDb.updateAccount(lastLogin);
            } else {
               panel.accountDb.insertAccount(lastLogin);
            }

            // The file record uses the server timestamp, the same value set as lastLoginTime
            // above.
            AccountRecord record = new AccountRecord(result.oneKeyGame.oneKeyAccount, result.oneKeyGame.oneKeyPassword, AccountFileStore.VALID, result.oneKeyGame.timestamp);
            AccountFileStore.saveLocalAccount(record);

            LoginResult loginResult = new LoginResult(SessionInfo.getSessionExpire(this.panel.context), result.oneKeyGame.oneKeyAccount, SessionInfo.getSessionLevel(this.panel.context), result.oneKeyGame.oneKeyToken, result.oneKeyGame.timestamp, result.oneKeyGame.sign);
            // Stores SdkState.accountLoginType as the login type before the activity is told of
            // the success.
            SdkPrefs.setLoginType(this.panel.context, SdkState.accountLoginType);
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
   protected Object doInBackground() {
      return requestOneKeyAccount();
   }

   @Override
   public void onBackgroundDone()
   {
   }
}
