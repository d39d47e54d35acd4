/*
 * Feeds one registration response JSON to ResultInfo's parsing, to userReg for its nested object
 * and to the session fields in base, in that order; null input is ignored.
 */
package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;

import org.json.JSONObject;

public class UserRegResponseHolder extends ResultInfo {

    public SessionInfo base = new SessionInfo();

    public UserRegResponse userReg = new UserRegResponse();

    @Override
    public void fromJson(JSONObject data) {
        if (data != null) {
            super.fromJson(data);
            userReg.fromJson(data);
            base.fromJson(data);
        }

    }
}
