/*
 * Turns a registration's username, password and email into a JSON object under the keys a, b and c
 * for the UserReg module, leaving out any field that is null or empty.
 */
package com.peldevik.overseas.sdk.login.request;

import com.peldevik.overseas.sdk.device.JsonModule;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegRequest implements JsonModule {

    private final String keyA;
    private final String keyB;
    private final String keyC;
    private String username;
    private String password;
    private String email;
    public static final String TYPE_NAME = "UserReg";

    public UserRegRequest(String mUserName, String mPassword, String mEmail) {
        this.keyA = "a";
        this.keyB = "b";
        this.keyC = "c";
        // These defaults are replaced at once by the arguments, so a null argument stays null and
        // is skipped by toJson.
        this.username = "";
        this.password = "";
        this.email = "";
        this.username = mUserName;
        this.password = mPassword;
        this.email = mEmail;
    }

    @Override
    public JSONObject toJson() {
        JSONObject result;
        try {
            // For example, ("bob", "pw", null) gives {"a":"bob","b":"pw"}. A JSONException makes
            // the method print the trace and return null.
            result = new JSONObject();
            if (this.username != null && !"".equals(this.username)) {
                result.put(this.keyA, this.username);
            }
            if (this.password != null && !"".equals(this.password)) {
                result.put(this.keyB, this.password);
            }
            if (this.email != null && !"".equals(this.email)) {
                result.put(this.keyC, this.email);
            }
        } catch (JSONException e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void fromJson(JSONObject json) {
    }

    @Override
    public String getModuleName() {
        return TYPE_NAME;
    }
}
