/*
 * Passes one response JSON to ResultInfo's parsing and then to generateAccount, which reads only
 * the object under its own module name; null input is ignored.
 */
package com.peldevik.overseas.sdk.login.response;

import com.peldevik.overseas.sdk.device.ResultInfo;

import org.json.JSONObject;

public class GenerateAccountResponseHolder extends ResultInfo {

    public GenerateAccountResponse generateAccount = new GenerateAccountResponse();

    @Override
    public void fromJson(JSONObject data) {
        if (data != null) {
            super.fromJson(data);
            generateAccount.fromJson(data);
        }

    }
}
