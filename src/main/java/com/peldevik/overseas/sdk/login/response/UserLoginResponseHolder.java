/*
 * Feeds one login response JSON to ResultInfo's parsing, then to userLogin (which reads its own
 * nested object) and last to the session fields in base; null input is ignored.
 */
package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;

import org.json.JSONObject;

public class UserLoginResponseHolder extends ResultInfo {

    public SessionInfo base = new SessionInfo();

    public UserLoginResponse userLogin = new UserLoginResponse();

    @Override
    public void fromJson(JSONObject data) {
        if (data != null) {
            super.fromJson(data);
            userLogin.fromJson(data);
            base.fromJson(data);
        }

    }
}
