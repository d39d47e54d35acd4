package com.peldevik.overseas.sdk.login;

import com.peldevik.overseas.sdk.login.account.Account;
import com.peldevik.overseas.sdk.login.account.AccountDbHelper;
import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;

import java.util.ArrayList;

/**
 * Fetches the saved accounts off the UI thread and writes each database account that the shared
 * account file lacks into that file, so both stores the login screen reads agree.
 */
class AccountFetchThread extends Thread {
	final LoginActivity activity;

	AccountFetchThread(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on its own thread and uses the activity only to get its application context.
	 */
	@Override
	public void run() {
		ArrayList dbAccounts = new AccountDbHelper(this.activity.getApplicationContext()).getAllAccounts();
		ArrayList fileAccounts = AccountFileStore.getLocalAccounts(false);
		for (int i = 0; i < dbAccounts.size(); i++) {
			Account account = (Account) dbAccounts.get(i);
			boolean inFile = false;
			for (int j = 0; j < fileAccounts.size(); j++) {
				// Usernames are compared without case, so "Abc" in the file counts as "abc" from
				// the database. A matched file entry keeps its own password and time.
				if (((AccountRecord) fileAccounts.get(j)).username.equalsIgnoreCase(account.userName)) {
					inFile = true;
					break;
				}
			}
			if (!inFile) {
				AccountFileStore.saveLocalAccount(new AccountRecord(account.userName, account.password, account.valid, account.lastLoginTime));
			}
		}
	}
}
