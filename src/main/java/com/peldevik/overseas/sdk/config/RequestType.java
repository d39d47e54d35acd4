/*
 * Request kinds whose numeric codes become the r parameter of a URL on the login or charge base,
 * with the current session id as z.
 */
package com.peldevik.overseas.sdk.config;

/**
 * 接口请求发送类别
 * */
public enum RequestType {

    GAME_LOGIN(1),
    GET_GENERATED_ACCOUNT(2),
    USER_LOGIN(3),
    USER_REGISTER(4),
    ONE_KEY_GAME(5),
    GET_VERIFY_CODE(6),
    MODIFY_PASSWORD(7),
    BIND_RELATED(8),
    GET_MORE_GAME(9),
    MORE_GAME_DETAIL(10),
    MORE_GAME_OPER(11),
    VALID_USER(12),
    
    GET_PAYLIST(51),
    GET_CHARGE(52),
    RETURN_CHARGERESULT(53);

    private int code;

    RequestType(int code) {
        this.code = code;
    }

    public String getUrl() {
        // Reads sessionId at call time; for example, VALID_USER with an empty session gives
        // LOGIN_URL + "&r=12&z=".
        return ServerConfig.LOGIN_URL + "&r=" + code +"&z="+ServerConfig.sessionId;
    }

    public String getBackupUrl() {
        return ServerConfig.CHARGE_URL + "&r=" + code +"&z="+ServerConfig.sessionId;
    }

}
