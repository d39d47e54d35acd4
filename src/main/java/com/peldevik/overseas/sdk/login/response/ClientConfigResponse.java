/*
 * Reads a channel code from the object under its module name in a server response, and only a
 * non-empty code is copied into the shared SdkState.authToken. toJson produces nothing and returns
 * null.
 */
package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.device.JsonModule;

import org.json.JSONObject;

/**
 * 服务器返回的 CS 渠道
 */
public class ClientConfigResponse implements JsonModule {

    // response name
    private final String RESPONSE_NAME = "l";

    // data key
    private final String KEY_CHANNEL_CODE = "a";

    public String channelCode = "";

    @Override
    public JSONObject toJson() {
        return null;
    }

    /**
     * 解析服务器返回的 JSON 数据
     *
     * @param data
     */
    @Override
    public void fromJson(final JSONObject data) {
        if (data == null) {
            return;
        }

        // The module value must be a JSON object, or this cast throws ClassCastException.
        JSONObject json = (JSONObject) data.opt(getModuleName());
        if (json != null) {
            // The default is null, so a missing key leaves channelCode null rather than "", and
            // SdkState.authToken keeps its previous value.
            channelCode = json.optString(KEY_CHANNEL_CODE, null);
            if(channelCode !=null && !"".equals(channelCode)) {
                SdkState.authToken = channelCode;
            }
        }

    }

    @Override
    public String getModuleName() {
        return RESPONSE_NAME;
    }
}
