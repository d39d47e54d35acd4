/*
 * Feeds one response JSON in turn to ResultInfo's parsing, to oneKeyGame (which reads only its own
 * nested object) and to the session fields in base; null input is ignored.
 */
package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;

import org.json.JSONObject;

public class OneKeyGameResponseHolder extends ResultInfo {

    public SessionInfo base = new SessionInfo();

    public OneKeyGameResponse oneKeyGame = new OneKeyGameResponse();

    @Override
    public void fromJson(JSONObject data) {
        if (data != null) {
            super.fromJson(data);
            oneKeyGame.fromJson(data);
            base.fromJson(data);
        }

    }
}
