package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.device.JsonModule;

import org.json.JSONObject;

/**
 * 服务器返回的生成账号对象
 */
public class GenerateAccountResponse implements JsonModule {

    // response name
    private static final String RESPONSE_NAME = "GenerateAccountResp";

    // data key
    public static final String KEY_ACCOUNT = "a"; // 生成的用户名


    // account name generated for the current user
    public String account = "";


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

        // Reads the object under "GenerateAccountResp". When it is absent, account keeps its
        // previous value.
        JSONObject json = (JSONObject) data.opt(getModuleName());
        if (json != null) {
            // A missing "a" gives an empty name.
            account = json.optString(KEY_ACCOUNT, "");
        }

    }

    @Override
    public String getModuleName() {
        return RESPONSE_NAME;
    }
}
