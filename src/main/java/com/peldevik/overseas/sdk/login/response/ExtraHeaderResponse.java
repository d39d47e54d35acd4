/*
 * Parses one server response twice from the same JSON: ResultInfo's own fields first, then the
 * session fields into base; a null input leaves both unchanged.
 */
package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;

import org.json.JSONObject;

public class ExtraHeaderResponse extends ResultInfo {

    public SessionInfo base = new SessionInfo();
    
    /**
     * 解析服務器返回的 JSON 數據
     * 
     * @param json
     */
    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        super.fromJson(json);
        base.fromJson(json);
    }
}
