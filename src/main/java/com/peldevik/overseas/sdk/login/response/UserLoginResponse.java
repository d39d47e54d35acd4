/*
 * Reads the login result's SMS price text, timestamp and sign from the object under its module
 * name. If that object is missing, the fields keep their current values. toJson returns null.
 */
package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.device.JsonModule;

import org.json.JSONObject;

/**
 * 服务器返回的用户账号登录返回对象
 */
public class UserLoginResponse implements JsonModule {

    // response name
    private final String RESPONSE_NAME = "UserLoginResp";

    // data key
    private final String KEY_SUPPORT_SMS_PRICES = "a";
    private final String KEY_TIMESTAMP = "b";
    private final String KEY_SIGN = "c";


    public String supportSmsPrices = "";
    // now time
    public long timestamp = 0;
    // sign flag
    public String sign = "";


    @Override
    public JSONObject toJson() {
        return null;
    }

    /**
     * 解析服务器返回的 JSON 数据
     *
     * @param _data
     */
    @Override
    public void fromJson(final JSONObject _data) {
        if (_data == null) {
            return;
        }

        // A module value that is not a JSON object makes this cast throw ClassCastException.
        JSONObject json = (JSONObject) _data.opt(getModuleName());
        // Example: {"UserLoginResp":{"b":12}} gives timestamp 12 and an empty supportSmsPrices and
        // sign, because each missing key falls back to its default.
        if (json != null) {
            supportSmsPrices = json.optString(KEY_SUPPORT_SMS_PRICES, "");
            timestamp = json.optLong(KEY_TIMESTAMP, 0);
            sign = json.optString(KEY_SIGN, "");


            Logger.logError("UserLoginRespResult - " + ",supportSmsPrices=" + supportSmsPrices
                    + ",timestamp=" + timestamp + ",sign=" + sign);
        }

    }

    @Override
    public String getModuleName() {
        return RESPONSE_NAME;
    }
}
