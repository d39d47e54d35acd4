/*
 * Reads the new user's id, kept as text, together with a timestamp and sign from the object under
 * its module name; toJson returns null.
 */
package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.device.JsonModule;

import org.json.JSONObject;

/**
 * 服务器返回的用户账号注册返回对象
 */
public class UserRegResponse implements JsonModule {

    // response name
    private final String RESPONSE_NAME = "UserRegResp";

    // data key
    private final String KEY_USER_ID = "a";       // 用户ID
    private final String KEY_TIMESTAMP = "b";     // 当前时间毫秒数
    private final String KEY_SIGN = "c";          // 签名标识


    public String userId = "";
    public long timestamp = 0;
    public String sign = "";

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

        JSONObject json = (JSONObject) data.opt(getModuleName());
        // Without the nested object the fields keep their current values. When the object is
        // present, a missing key resets its field to "" or 0; {"UserRegResp":{"a":"77"}} gives
        // userId "77", timestamp 0 and sign "".
        if (json != null) {
            userId = json.optString(KEY_USER_ID, "");
            timestamp = json.optLong(KEY_TIMESTAMP, 0);
            sign = json.optString(KEY_SIGN, "");
        }

    }

    @Override
    public String getModuleName() {
        return RESPONSE_NAME;
    }

}
