package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.device.JsonModule;

import org.json.JSONObject;

/**
 * 服务器返回的一键游戏账号对象
 */
public class OneKeyGameResponse implements JsonModule {

    // response name
    private static final String RESPONSE_NAME = "OneKeyGameResp";

    // data key
    private final String KEY_ONE_KEY_ACCOUNT        = "a"; // 游戏内账号
    private final String KEY_ONE_KEY_PASSWORD       = "b"; // 游戏内密码
    private final String KEY_ONE_KEY_TOKEN          = "c"; // 游戏账号绑定一键游戏账号生成token
    private final String KEY_TIMESTAMP              = "d"; // 时间戳
    private final String KEY_SIGN                   = "e"; // 签名


    // Game name use current user name
    public String oneKeyAccount = "";
    // Game password use current user pwd
    public String oneKeyPassword = "";
    // one key game token
    public String oneKeyToken = "";
    // now time
    public long timestamp = 0;
    // sign flag
    public String sign = "";


    @Override
    public JSONObject toJson() {
        // Parsing only; this response is never serialized.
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

        // Fields come from the nested "OneKeyGameResp" object. When it is absent, all fields keep
        // their previous values.
        JSONObject json = (JSONObject) _data.opt(getModuleName());
        if (json != null) {
            oneKeyPassword  = json.optString(KEY_ONE_KEY_PASSWORD, "");
            oneKeyAccount   = json.optString(KEY_ONE_KEY_ACCOUNT, "");
            oneKeyToken     = json.optString(KEY_ONE_KEY_TOKEN, "");

            // A missing or non-numeric timestamp gives 0. Missing strings give an empty value.
            timestamp       = json.optLong(KEY_TIMESTAMP,0);
            sign            = json.optString(KEY_SIGN,"");


            // The account, password and token are left out of the log; only the time and sign are
            // written.
            Logger.logError("OneKeyGameRespResult - " + ",timestamp=" + timestamp + ",sign=" + sign);
        }

    }

    @Override
    public String getModuleName() {
        return RESPONSE_NAME;
    }
}
