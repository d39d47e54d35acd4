/*
 * Carries the fields of a bind-info request and turns them into a JSON object with the short keys
 * a to d. toJson skips any string that is null or empty, and skips the bind type when it equals
 * Integer.MIN_VALUE, so only supplied fields are sent. getModuleName identifies the module as
 * BindInfo.
 */
package com.peldevik.overseas.sdk.login.request;

import com.peldevik.overseas.sdk.device.JsonModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 ：绑定信息
 * @方法 ：利用JSON传递信息
 */
public class BindInfoRequest implements JsonModule {

    private final String keyA;
    private final String keyB;
    private final String keyC;
    private final String keyD;
    public String username;
    public String password;
    public String email;
    public int bindType;
    public static final String TYPE_NAME = "BindInfo";
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FIVE = 5;
    public static final int ERROR_CODE = 435;

    public BindInfoRequest(String mUserName, String mPassword, String mEmail, int mBindType) {
        this.keyA = "a";
        this.keyB = "b";
        this.keyC = "c";
        this.keyD = "d";
        // These defaults are overwritten by the arguments just below, so a null argument stays
        // null and toJson then leaves its key out.
        this.username = "";
        this.password = "";
        this.email = "";
        this.bindType = Integer.MIN_VALUE;
        this.username = mUserName;
        this.password = mPassword;
        this.email = mEmail;
        this.bindType = mBindType;
    }

    @Override
    public JSONObject toJson() {
        // For example, ("u", "", "e@x", 2) yields {"a":"u","c":"e@x","d":2}. The fields are
        // public, so the output reflects any changes made after construction. On a JSONException
        // the method prints the trace and returns null.
        JSONObject result;
        try {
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
            if (this.bindType != Integer.MIN_VALUE) {
                result.put(this.keyD, this.bindType);
            }
        } catch (JSONException e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void fromJson(JSONObject json) {}

    @Override
    public String getModuleName() {
        return TYPE_NAME;
    }
}
