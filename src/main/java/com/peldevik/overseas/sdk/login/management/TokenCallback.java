/*
 * Receives a user id, stores it in LoginView's static savedUsername, then starts a login with the
 * VK login type.
 */
package com.peldevik.overseas.sdk.login.management;

import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.login.vk.UserIdCallback;

class TokenCallback
  implements UserIdCallback
{
   final LoginView panel;
   
   TokenCallback(LoginView v) {
      panel = v;
   }

   @Override
   public void onUserId(String userId)
  {
    LoginView.savedUsername = userId;
    panel.performLogin(SdkState.vkLoginType);
  }
}
