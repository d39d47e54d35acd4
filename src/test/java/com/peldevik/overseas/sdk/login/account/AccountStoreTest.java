/*
 * Checks the account layer without the UI: the validator's results, AccountDbHelper's database,
 * and the encrypted account file that AccountFileStore keeps on external storage. Both stores
 * match account names regardless of case and can list only the valid accounts. The file tests also
 * show how records are ordered, how updates and invalidation merge into a record, and how damaged
 * or unusual content is read back.
 */
package com.peldevik.overseas.sdk.login.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.peldevik.overseas.sdk.core.LocalStore;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void validatorRules()
	{
		// validateEmail returns 0 for a good address, 1 for an empty one and 2 for one without an
		// @. The name and password checks return either RESULT_OK or the message to show.
		assertEquals(0, AccountValidator.validateEmail("a@b.c"));
		assertEquals(1, AccountValidator.validateEmail(""));
		assertEquals(2, AccountValidator.validateEmail("ab.c"));
		assertEquals(AccountValidator.RESULT_OK, AccountValidator.validateUsername("Player01", app));
		assertEquals("Please enter your username.", AccountValidator.validateUsername("", app));
		// This name is six characters long, but the underscore breaks the letters-or-digits rule.
		assertEquals("The username must be 6 to 20 letters or digits.", AccountValidator.validateUsername("pl_01x", app));
		// The name-or-email check accepts an email address even though the same text would fail
		// the username rule.
		assertEquals(AccountValidator.RESULT_OK, AccountValidator.validateUsernameOrEmail("a@b.c", app));
		assertEquals("Please enter your password.", AccountValidator.validatePassword("", app));
		assertEquals("The password must be 6 to 32 letters or digits.", AccountValidator.validatePassword("12345", app));
	}

	@Test
	public void databaseFindsAccountsByNameAndListsValidOnes()
	{
		AccountDbHelper db = new AccountDbHelper(app);
		// An account with an empty password is refused with -1; the same account with a password
		// inserts with a positive result.
		assertEquals(-1, db.insertAccount(account(1, "Alpha01", "", 0)));
		assertTrue(db.insertAccount(account(1, "Alpha01", "pw1", 100)) > 0);
		db.insertAccount(account(2, "beta02", "pw2", 200));
		// Lookup ignores case: ALPHA01 finds the Alpha01 row. The update, keyed the same way,
		// rewrites that row's name to lower case and changes its password.
		assertTrue(db.isAccountPresent(account(1, "ALPHA01", "x", 0)));
		assertEquals(1, db.updateAccount(account(1, "alpha01", "pw9", 300)));
		Account last = (Account) db.getAllAccounts().get(0);
		assertEquals("alpha01 pw9", last.userName + " " + last.password);
		// Invalidation also matches regardless of case, which leaves only beta02 in the valid
		// list.
		assertEquals(1, db.invalidateAccount("ALPHA01"));
		ArrayList valid = db.getValidAccounts();
		assertEquals(1, valid.size());
		assertEquals("beta02", ((Account) valid.get(0)).userName);
	}

	@Test
	public void accountFileUpdatesByNameOldestFirstAndListsValidOnes()
	{
		// The file lives on external storage, so storage is marked as mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AccountFileStore.saveLocalAccount(new AccountRecord("Alpha01", "pw1", 1, 100));
		AccountFileStore.saveLocalAccount(new AccountRecord("beta02", "pw2", 1, 200));
		// Saving ALPHA01 replaces the Alpha01 record instead of adding a new one, storing the name
		// in lower case with the new password and time.
		AccountFileStore.saveLocalAccount(new AccountRecord("ALPHA01", "pw9", 1, 300));
		// Marking beta02 INVALID keeps its earlier time of 200 and sets its valid flag to 0, so it
		// lists before alpha01 with time 300.
		AccountFileStore.saveLocalAccount(new AccountRecord("beta02", "pw2", AccountFileStore.INVALID));
		ArrayList all = AccountFileStore.getLocalAccounts(false);
		// The list's text masks passwords, while the record field still holds the real one.
		assertEquals("[username=beta02,password=***,valid=0,last_login_time=200, "
				+ "username=alpha01,password=***,valid=1,last_login_time=300]", all.toString());
		assertEquals("pw9", ((AccountRecord) all.get(1)).password);
		// Passing true drops the invalid record.
		assertEquals(1, AccountFileStore.getLocalAccounts(true).size());
	}

	@Test
	public void accountFileKeepsRecordsPastABrokenOneAndPasswordsWithSeparators()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Raw contents are written straight to the file the store reads: the first record lacks
		// fields and the second is complete. Reading skips the broken record and keeps the one
		// after it.
		LocalStore.writeEncryptedFile("broken:pw0,alpha01:pw1:1:100",
				Environment.getExternalStorageDirectory() + "/Android/data/code/RUAS.DAT");
		// A password containing colons and commas survives a save and reload intact.
		AccountFileStore.saveLocalAccount(new AccountRecord("beta02", "pa:ss,wd", 1, 200));
		ArrayList all = AccountFileStore.getLocalAccounts(false);
		assertEquals(2, all.size());
		assertEquals("alpha01 pw1", ((AccountRecord) all.get(0)).username + " " + ((AccountRecord) all.get(0)).password);
		assertEquals("beta02 pa:ss,wd", ((AccountRecord) all.get(1)).username + " " + ((AccountRecord) all.get(1)).password);
	}

	private static Account account(int id, String name, String password, long time)
	{
		Account account = new Account();
		account.userId = id;
		account.userName = name;
		account.password = password;
		account.lastLoginTime = time;
		return account;
	}
}
