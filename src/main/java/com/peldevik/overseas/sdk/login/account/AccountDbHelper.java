/*
 * Keeps saved login accounts in a single SQLite table, with names and passwords in the encrypted
 * form that Account.toContentValues produces. Reads walk a cursor from the newest login down and
 * turn each row into an Account through Account.fromCursor. Writes, lookups and deletes find rows
 * by comparing the encrypted, lowercased user name. Every match therefore depends on
 * CryptoUtil.encryptToBase64 giving the same text for the same input each time. Callers may pass
 * names in any case.
 */
package com.peldevik.overseas.sdk.login.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldevik.overseas.sdk.core.CryptoUtil;
import com.peldevik.overseas.sdk.core.Logger;

import java.util.ArrayList;

public class AccountDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cmge_sdk_db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already hold an
     * older database.
     */
    private static final int DB_VERSION = 10;

    // default table
    public static final String TABLE_NAME = "cmge_sdk_account";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_USER_NAME = "user_name";
    public static final String COLUMN_USER_PASSWORD = "user_password";
    public static final String COLUMN_IS_VALID = "is_valid";
    public static final String COLUMN_AUTO_LOGIN = "auto_login";
    public static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";

    public AccountDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the only key, and nothing in the schema makes user_name unique, so inserting the
        // same name twice gives two rows.
        db.execSQL(
                "create table if not exists " + TABLE_NAME + " ( "
                        + "_id integer primary key autoincrement , "
                        + COLUMN_USER_ID + " varchar(100),"
                        + COLUMN_USER_NAME + " varchar(100),"
                        + COLUMN_USER_PASSWORD + " varchar(100),"
                        + COLUMN_IS_VALID + " integer, "
                        + COLUMN_AUTO_LOGIN + " integer, "
                        + COLUMN_LAST_LOGIN_TIME + " integer"
                        + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only re-runs the create statement: because of "if not exists", an existing table and its
        // rows stay as they are and no column is added or changed.
        this.onCreate(db);
    }

    /**
     * 取得所有账号存储信息
     *
     * @return
     */
    public ArrayList getAllAccounts() {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        // Ordered by last_login_time descending, so index 0 of the result is the most recent
        // login.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_LAST_LOGIN_TIME + " desc");

        // On an empty table moveToFirst fails and isAfterLast is true at once, so the loop is
        // skipped and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Account account = Account.fromCursor(c);
            if (account != null) {
                Logger.logErrorWithTag("DBHelper.getAllAccounts() - ", account.toString());
                result.add(account);
            }
            c.moveToNext();
        }

        c.close();

        return result;
    }

    /**
     * 获取 valid=1 的账号
     *
     * @return
     */
    public ArrayList getValidAccounts() {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        // Only rows whose is_valid is exactly 1 are returned; rows set to 0 by invalidateAccount
        // drop out here but still show in getAllAccounts.
        Cursor c = db.query(TABLE_NAME, null, COLUMN_IS_VALID + "=1", null, null, null, COLUMN_LAST_LOGIN_TIME + " desc");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            Account account = Account.fromCursor(c);
            if (account != null) {
                Logger.logErrorWithTag("DBHelper.getAllValidAccounts() - ", account.toString());
                result.add(account);
            }
            c.moveToNext();
        }

        c.close();

        return result;
    }

    /**
     * 验证当前用户是否已经在表中存在
     *
     * @param account
     * @return false:当前username不存在表中, true:表中已经存在记录
     */

    public boolean isAccountPresent(Account account) {
        boolean result = false;
        // if account is not validate, just return false
        if (account == null || account.isIncomplete()) {
            // Incomplete accounts report false without a query, even when their name is stored.
            return result;
        }
        // The column holds the encrypted lowercased name, so the argument is prepared the same
        // way; "Alice" finds a row saved as "alice".
        String userName = CryptoUtil.encryptToBase64(account.userName.toLowerCase());
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_NAME, null, COLUMN_USER_NAME + "=?", new String[]{userName}, null, null, null);

        if (c.getCount() < 1) {
            Logger.logErrorWithTag("isAccountPresent(...) - ", "false");
            // account not present in db
            result = false;
        } else {
            Logger.logErrorWithTag("isAccountPresent(...) - ", "true");
            // account already present in db
            result = true;
        }
        c.close();

        return result;
    }

    /**
     * 插入一条记录到表中
     *
     * @param account
     * @return
     */
    public long insertAccount(Account account) {

        // Returns -1 without opening the database. SQLiteDatabase.insert also returns -1 on
        // failure, and otherwise returns the new row id.
        if (account == null || account.isIncomplete()) {
            return -1;
        }

        Logger.logErrorWithTag("DBHelper.insertNewAccount() - ", account.toString());

        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.insert(TABLE_NAME, null, account.toContentValues());
        if (id > 0) {
            Logger.logErrorWithTag("DBHelper.insertNewAccount(...)", "insert a record");
        }

        return id;
    }


    /**
     * 更新表中的一条记录
     *
     * @param account
     * @return
     */
    public int updateAccount(Account account) {

        if (account == null || account.isIncomplete()) {
            return -1;
        }

        Logger.logErrorWithTag("DBHelper.updateAccount() - ", account.toString());

        SQLiteDatabase db = this.getWritableDatabase();
        String userName = CryptoUtil.encryptToBase64(account.userName.toLowerCase());
        // Every column is rewritten, including user_id and last_login_time, and a lastLoginTime of
        // 0 becomes the current time through toContentValues. Returns the number of rows whose
        // name matched, which is 0 when none did.
        int cnt = db.update(TABLE_NAME, account.toContentValues(), COLUMN_USER_NAME + "=?", new String[]{userName});
        if (cnt > 0) {
            Logger.logErrorWithTag("DBHelper.updateAccount(...)", "update a record");
        }

        return cnt;
    }


    /**
     * 删除表中的一条记录 delete 表中的登录信息
     *
     * @param userName
     * @return
     */
    public boolean removeAccount(String userName) {
        boolean result = true;
        // A null or empty name returns false before the database is opened.
        if (userName == null || "".equals(userName)) {
            return false;
        }

        String encryptedName = CryptoUtil.encryptToBase64(userName.toLowerCase());
        SQLiteDatabase db = this.getWritableDatabase();

        // Deletes every row with this name; true means at least one row was removed and false
        // means none matched.
        int count = db.delete(TABLE_NAME, COLUMN_USER_NAME + "=?", new String[]{encryptedName});
        if (count <= 0) {
            result = false;
        }
        return result;
    }

    /**
     * 将记录设为无效
     *
     * @param userName
     * @return
     */
    public int invalidateAccount(String userName) {
        int result = -1;
        if (userName == null || "".equals(userName)) {
            return result;
        }

        String encryptedName = CryptoUtil.encryptToBase64(userName.toLowerCase());
        ContentValues values = new ContentValues();
        // Only is_valid changes, so the row stays and getAllAccounts still lists it.
        values.put(COLUMN_IS_VALID, 0);

        SQLiteDatabase db = this.getWritableDatabase();

        // Returns the number of rows marked: 0 for an unknown name, and -1 only for a null or
        // empty name.
        result = db.update(TABLE_NAME, values, COLUMN_USER_NAME + "=?", new String[]{encryptedName});
        return result;
    }

    /**
     * 删除所有表中记录
     *
     * @return
     */

    public boolean clearAccounts() {
        boolean result = true;
        SQLiteDatabase db = this.getWritableDatabase();
        // With a null where clause every row is deleted, and an already empty table gives false.
        int count = db.delete(TABLE_NAME, null, null);
        if (count <= 0) {
            result = false;
        }
        return result;
    }

}
