/*
 * Keeps a list of login records in one encrypted file under external storage, which
 * getLocalAccounts and saveLocalAccount share. The decrypted text holds comma-separated records,
 * each made of name, password, valid flag and last login time joined by colons. saveLocalAccount
 * reads the whole list through getLocalAccounts, merges the given record into it, sorts it and
 * rewrites the file from scratch. Both methods do nothing when external storage is not mounted.
 */
package com.peldevik.overseas.sdk.login.account;

import android.net.Uri;
import android.os.Environment;

import com.peldevik.overseas.sdk.core.CryptoUtil;
import com.peldevik.overseas.sdk.core.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class AccountFileStore {
    /**
     * Compared with each record's valid field; a record is valid only when its flag equals VALID
     * exactly.
     */
    public static int VALID	= 1;
    public static int INVALID = 0;

    /**
     *  取得 /Android/data/code/RUAS.DAT 文件中的帳號資料
     * 格式：username:password:valid:last_login_time,username2:password2
     * @return 帳號列表
     */
    public static ArrayList getLocalAccounts(boolean _excludeInvalid) {
        byte[] source = null;
        ArrayList ret = new ArrayList();
        File file = null;
        FileInputStream fis = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalstorage = Environment.getExternalStorageDirectory();
            File absolute = externalstorage.getAbsoluteFile();
            // This path must match the one saveLocalAccount builds, or saved records are never
            // read back.
            file = new File(absolute.getAbsoluteFile() + "/Android/data/code/RUAS.DAT");

            if (file != null && file.exists() && file.length() != 0) {
                // Ten spare bytes sit past the file length; only the bytesRead actually filled are
                // decrypted, so the spare tail is ignored.
                source = new byte[(int) file.length() + 10];

                try {
                    fis = new FileInputStream(file);
                    // A single read call; the bytes it returns are the whole input passed to
                    // decrypt.
                    int bytesRead = fis.read(source, 0, source.length);
                    if (bytesRead != -1) {
                        source = CryptoUtil.getInstance().decrypt(source, 0, bytesRead);
                        String accounts = new String(source, "utf-8");

                        if (accounts != null && !"".equals(accounts)) {

                            // Example: the decrypted text "bob:pw1:1:5,ann:pw2:0:9" gives two
                            // tokens, and each is split on ':' into four fields.
                            String[] token_accounts = accounts.split(",");

                            //取得本地帳號數目,存在 username:password:valid:last_login_time 中
                            if (token_accounts != null && token_accounts.length > 0) {
                                AccountRecord tmp = null;
                                String login_info[] = null;

                                for (int i = 0; i < token_accounts.length; i++) {
                                    login_info = token_accounts[i].split(":");

                                    tmp = new AccountRecord();
                                    try {
                                        // Uri.decode undoes the %-escaping that saveLocalAccount
                                        // applies, so a name stored as "x%3Ay" reads back as
                                        // "x:y".
                                        tmp.username = Uri.decode(login_info[0]);
                                        tmp.password = Uri.decode(login_info[1]);
                                        //字串 "null" 視為空密碼
                                        if (tmp.password.trim().equals("null")) {
                                            tmp.password = "";
                                        }
                                        // A token with fewer than four fields throws
                                        // ArrayIndexOutOfBoundsException, and a non-numeric flag
                                        // or time throws NumberFormatException; both go to the
                                        // catch below.
                                        tmp.valid = Integer.parseInt(login_info[2]);
                                        tmp.lastLoginTime = Long.parseLong(login_info[3]);
                                    } catch (Exception recordEx) {
                                        // a broken record is passed over, so the others are kept
                                        continue;
                                    }
                                    // With _excludeInvalid true, "ann:pw2:0:9" from the example
                                    // above is dropped because its flag is 0.
                                    if (_excludeInvalid) {
                                        //只要有效使用者
                                        if (tmp.valid == AccountFileStore.VALID) {
                                            ret.add(tmp);
                                            Logger.logErrorWithTag("getLocalAccountsAsArrayList(valid) - ", tmp.toString());
                                        }
                                    } else {
                                        ret.add(tmp);
                                        Logger.logErrorWithTag("getLocalAccountsAsArrayList(all) - ", tmp.toString());
                                    }
                                }
                            }
                        }
                    }

                    fis.close();
                } catch (Exception ex) {
                    // A failure to open, read, decrypt or decode the file ends parsing; records
                    // already added are still returned, and the list is empty if none were.
                    Logger.logErrorWithTag("getLocalAccountsAsArrayList(。。。。)- ", ex.getLocalizedMessage());
                    try {
                        if (fis != null) fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 更新現在使用的玩家紀錄，記錄於 /Android/data/code/RUAS.DAT 中
     * 格式：username:password:valid:last_login_time,username2:password2:valid2:last_login_time2
     * (username and password %-escaped by Uri.encode, so a ':' or ',' in them cannot split a record)
     *
     * @param _account
     */
    public static void saveLocalAccount(AccountRecord _account) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Logger.logError("Sd Card is not present");
            return;
        }

        // Records with an empty name or password are never written.
        if (_account == null || _account.isIncomplete()) {
            return;
        }

        String username = _account.username.toLowerCase();
        String password = _account.password;
        int isValid = _account.valid;
        long lastLoginTime = _account.lastLoginTime;
        AccountRecord cur = null;
        boolean isAccountExist = false;
        File updateFileObj = null;
        String temp = "";

        //讀取現有紀錄
        ArrayList result = getLocalAccounts(false);

        //先修改與 username 相同的紀錄
        for (int i = 0; i < result.size(); ++i) {
            // The list comes from getLocalAccounts(false), so invalid records are loaded too and
            // survive the rewrite.
            cur = (AccountRecord) result.get(i);

            // Matches without regard to case and updates only the first match. The flag and
            // password always take the new values, while a lastLoginTime of 0 keeps the stored
            // time.
            if (cur.username.equalsIgnoreCase(username)) {
                cur.valid = isValid;
                cur.password = password;
                if (lastLoginTime != 0) {
                    cur.lastLoginTime = lastLoginTime;
                }
                isAccountExist = true;
                break;
            }
        }
        //增加新的使用者
        if (!isAccountExist) {
            // A new record keeps a lastLoginTime of 0 as 0, whereas the database store puts in the
            // current time.
            result.add(new AccountRecord(username, password, isValid, lastLoginTime));
        }

        // Sorts by lastLoginTime ascending through AccountRecord.compareTo, so the oldest login is
        // written first and the newest last; records with equal times keep their order.
        Collections.sort(result);

        try {
            File externalstorage = Environment.getExternalStorageDirectory();
            File absolute = externalstorage.getAbsoluteFile();
            updateFileObj = new File(absolute.getAbsoluteFile() + "/Android/data/code/RUAS.DAT");

            File parentFolder = updateFileObj.getParentFile();
            if (!parentFolder.exists()) {
                parentFolder.mkdirs();
            }
            if (updateFileObj.exists()) {
                // The file is recreated rather than appended to, so its content is exactly the
                // merged list.
                updateFileObj.delete();
            }

            updateFileObj.createNewFile();
            FileOutputStream fos = new FileOutputStream(updateFileObj);


            for (int i = 0; i < result.size(); i++) {
                cur = (AccountRecord) result.get(i);
                // The last record gets no trailing comma.
                if (i == result.size() - 1) {
                    temp += Uri.encode(cur.username, "@") + ":" + Uri.encode(cur.password, "@") + ":" + cur.valid + ":" + cur.lastLoginTime;
                } else {
                    temp += Uri.encode(cur.username, "@") + ":" + Uri.encode(cur.password, "@") + ":" + cur.valid + ":" + cur.lastLoginTime + ",";
                }
            }

            //debug
            Logger.logErrorWithTag("updateLocalAccounts(...) accounts= ", result.toString());

            byte[] content = temp.getBytes("utf-8");
            // The whole UTF-8 text is encrypted as one block, matching the single decrypt call in
            // getLocalAccounts.
            content = CryptoUtil.getInstance().encrypt(content);

            //write
            fos.write(content);
            fos.flush();
            fos.close();

            return;
        } catch (Exception ex) {
            // Failures are only logged, and the method returns normally.
            Logger.logError(ex.getLocalizedMessage());

            return;
        }
    }
}
