package com.peldevik.overseas.sdk.login.account;

import android.content.Context;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * 验证帐号的合法性
 */
public class AccountValidator {

	/**
	 * The string validators return this on success; any other value is a localized error message.
	 */
	public static String RESULT_OK = "OK";
	
	/**
	 * 验证 email 合法性
	 *
	 * @param email
	 * @return 0, 合法; 1, 为空; 2, 格式不合法
	 */
	public static int validateEmail(String email) {
		
	    if (email == null || "".equals(email)) {
	        return 1;
	    }
	    // Requires only at least one character before and after an '@'. "a@b" passes, while "@b"
	    // returns 2.
	    if (!email.matches(".+@.+")) {
	    	return 2;
	    }
        return 0;
    }
	
	/**
	 * 验证 user name 合法性
	 *
	 * @param username
	 * @param ctx
	 * @return 合法时为 RESULT_OK, 否则为错误提示
	 */
	public static String validateUsername(String username, Context ctx) {
	    if (username == null || username.equals("")) {
	        return AndroidResources.getStringById(ctx,ResUtil.getStringId(ctx, "cmge_username_empty_error"));
	    }else if (!username.matches("[a-zA-Z0-9]{6,20}")) {
	        return AndroidResources.getStringById(ctx,ResUtil.getStringId(ctx, "cmge_username_cons_error"));
	    }
	    return RESULT_OK;
        
    }
	
	/**
	 * 验证 user name or email合法性
	 *
	 * @param username user name or email
	 * @param ctx
	 * @return 合法时为 RESULT_OK, 否则为错误提示
	 */
	public static String validateUsernameOrEmail(String username, Context ctx) {
	    if (username == null || username.equals("")) {
	        return AndroidResources.getStringById(ctx,ResUtil.getStringId(ctx, "cmge_username_empty_error"));
	    } else if (
	          !username.matches("[a-zA-Z0-9]{6,20}") 
	          && validateEmail(username) != 0) {
	        return AndroidResources.getStringById(ctx,ResUtil.getStringId(ctx, "cmge_username_cons_error"));
	    }
	    return RESULT_OK;
        
    }
	
	/**
	 * 验证 password合法性
	 *
	 * @param password
	 * @param ctx
	 * @return 合法时为 RESULT_OK, 否则为错误提示
	 */
	public static String validatePassword(String password, Context ctx) {
	    if (password == null || password.equals("")) {
	        return AndroidResources.getStringById(ctx,ResUtil.getStringId(ctx, "cmge_password_empty_error"));
	        
	    } else if (!password.matches("[a-zA-Z0-9]{6,32}")) {
	       return AndroidResources.getStringById(ctx,ResUtil.getStringId(ctx, "cmge_password_cons_error"));
	       
	    }
	    return RESULT_OK;
	}
	
	/**
	 * 验证 phone合法性
	 *
	 * @param phone
	 * @param ctx
	 * @return 合法时为 RESULT_OK, 否则为错误提示
	 */
	public static String validatePhone(String phone, Context ctx) {
	    if (phone == null || phone.equals("")) {
	        return AndroidResources.getStringById(ctx,ResUtil.getStringId(ctx, "cmge_input_phone_null"));
	        
	    } else if (!phone.matches("[0-9]*")) {
	       return AndroidResources.getStringById(ctx,ResUtil.getStringId(ctx, "cmge_input_phone_error"));
	       
	    }
	    return RESULT_OK;
	}
	
	/**
	 * 验证 vcode合法性
	 *
	 * @param vcode
	 * @param ctx
	 * @return 非空时为 RESULT_OK, 否则为错误提示
	 */
	public static String validateVcode(String vcode, Context ctx) {
	    // Only checks that the value is non-empty; no format is enforced.
	    if (vcode == null || vcode.equals("")) {
	        return AndroidResources.getStringById(ctx,ResUtil.getStringId(ctx, "cmge_input_vcode_null"));
	        
	    }         
	    return RESULT_OK;
	}
}
