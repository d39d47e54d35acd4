/*
 * Parses a response that carries only ResultInfo's fields and the session data in base, both read
 * from the same JSON; null input is ignored.
 */
package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;

import org.json.JSONObject;

public class HeaderOnlyResponse extends ResultInfo {

    public SessionInfo base = new SessionInfo();
    @Override
    public void fromJson(JSONObject json) {
        if (json != null) {
            super.fromJson(json);
            base.fromJson(json);
        }
    }
}
