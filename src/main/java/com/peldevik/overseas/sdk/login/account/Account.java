/*
 * Maps one saved login account between a database row and an in-memory object. fromCursor decrypts
 * the name and password columns of the cursor's current row, and toContentValues encrypts them
 * again for AccountDbHelper's insert and update calls. The column names come from AccountDbHelper,
 * so both sides must use the same ones.
 */
package com.peldevik.overseas.sdk.login.account;

import android.content.ContentValues;
import android.database.Cursor;

import com.peldevik.overseas.sdk.core.CryptoUtil;

public class Account {
    /**
     * Integer.MIN_VALUE marks an id that was never set, and isIncomplete treats it as missing.
     */
    public int userId              = Integer.MIN_VALUE;
    public String userName         = "";
    public String password         = "";
    public int valid               = 1;
    public int autoLogin           = 1;
    public long lastLoginTime      = 0;


    /**
     * Reads only the row the cursor points at and does not move the cursor, so the caller advances
     * it between calls.
     */
    public static Account fromCursor(Cursor _c) {
        if (_c == null || _c.isAfterLast()) {
            return null;
        }


        Account act = new Account();
        act.userId 	        = _c.getInt(_c.getColumnIndex(AccountDbHelper.COLUMN_USER_ID));
        act.userName        = CryptoUtil.decryptFromBase64(_c.getString(_c.getColumnIndex(AccountDbHelper.COLUMN_USER_NAME)));
        act.password        = CryptoUtil.decryptFromBase64(_c.getString(_c.getColumnIndex(AccountDbHelper.COLUMN_USER_PASSWORD)));
        //特別處理
        if (act.password.trim().equals("null")) {
            // A stored text of "null", with any spaces around it, comes back as an empty password.
            act.password = "";
        }
        act.valid           = _c.getInt(_c.getColumnIndex(AccountDbHelper.COLUMN_IS_VALID));
        act.autoLogin       = _c.getInt(_c.getColumnIndex(AccountDbHelper.COLUMN_AUTO_LOGIN));
        act.lastLoginTime   = _c.getLong(_c.getColumnIndex(AccountDbHelper.COLUMN_LAST_LOGIN_TIME));

        return act;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put(AccountDbHelper.COLUMN_USER_ID, this.userId);
        // The name is lowercased before encryption, so "Bob" and "bob" give the same stored value;
        // AccountDbHelper's name lookups depend on this.
        values.put(AccountDbHelper.COLUMN_USER_NAME, CryptoUtil.encryptToBase64(this.userName.toLowerCase()));
        values.put(AccountDbHelper.COLUMN_USER_PASSWORD, CryptoUtil.encryptToBase64(this.password));
        values.put(AccountDbHelper.COLUMN_IS_VALID, this.valid);
        values.put(AccountDbHelper.COLUMN_AUTO_LOGIN, this.autoLogin);
        // A time of 0 means unset, so the row gets the current clock time in milliseconds instead
        // and sorts first in the newest-first queries.
        if(this.lastLoginTime == 0){
            values.put(AccountDbHelper.COLUMN_LAST_LOGIN_TIME, System.currentTimeMillis());
        }else{
            values.put(AccountDbHelper.COLUMN_LAST_LOGIN_TIME, this.lastLoginTime);
        }

        return values;
    }

    public boolean isIncomplete() {
        // Any one of the three counts: the unset id sentinel, an empty name or an empty password.
        return userId == Integer.MIN_VALUE || "".equals(userName) || "".equals(password);
    }

    @Override
    public String toString(){
        // The password is only ever printed as ***.
        return AccountDbHelper.COLUMN_USER_ID 	        + "=" + userId   +
                " " + AccountDbHelper.COLUMN_USER_NAME 	    + "=" + userName +
                " " +  AccountDbHelper.COLUMN_USER_PASSWORD	+ "=***" +
                " " +  AccountDbHelper.COLUMN_AUTO_LOGIN	+ "="+ autoLogin  +
                " " +  AccountDbHelper.COLUMN_IS_VALID		+ "="+valid  +
                " " +  AccountDbHelper.COLUMN_LAST_LOGIN_TIME	+ "="+ lastLoginTime   + "\n";
    }

}
