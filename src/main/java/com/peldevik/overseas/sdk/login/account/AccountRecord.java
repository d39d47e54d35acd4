/*
 * Holds one login record for the external file store. Every constructor that takes a name
 * lowercases it. Records are ordered by last login time, so Collections.sort puts the oldest
 * first.
 */
package com.peldevik.overseas.sdk.login.account;

public class AccountRecord implements Comparable {
	public String username = "";
	public String password = "";
	public int valid = 1;
	public long lastLoginTime = 0;

	public AccountRecord() {
	}
	
	/**
	 * A null username throws NullPointerException here, as it does in the other constructors that
	 * take one.
	 */
	public AccountRecord(String username, String password) {
		this.username = username.toLowerCase();
		this.password = password;
	}
	
	public AccountRecord(String username, String password, int valid) {
		this.username = username.toLowerCase();
		this.password = password;
		this.valid = valid;
	}
	
	public AccountRecord(String username, String password, int valid, long lastLoginTime) {
		this.username = username.toLowerCase();
		this.password = password;
		this.valid = valid;
		this.lastLoginTime = lastLoginTime;
	}
	
	/**
	 * 比较最后登陆时间
	 * @param account
	 * @return -1, 0 或 1
	 */
	public int compareLastLogin(AccountRecord account) {
		// Example: times 5 and 9 give -1, times 9 and 5 give 1, and equal times give 0.
		if (this.lastLoginTime < account.lastLoginTime) return -1;
		else if (this.lastLoginTime == account.lastLoginTime) return 0;
		else return 1;
	}
	
	public boolean isIncomplete() {
		// Unlike Account.isIncomplete there is no id to check; only an empty name or password
		// counts.
		return "".equals(username) || "".equals(password);
	}

	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException if other is not an AccountRecord.
		return this.compareLastLogin((AccountRecord)other);
	}
	
	@Override
	public String toString() {
		return "username=" + this.username +
				",password=***" +
				",valid=" + valid +
				",last_login_time=" + lastLoginTime;
	}
}
