/*
 * Runs the login view through account login, input checks, auto-login of a saved account, the
 * saved-accounts list and one-key login. open launches LoginActivity and waits until the login
 * view sits in the content container. login fills in the fields, clicks the button and waits for
 * LoginActivityTest.called to be filled. saved lists the valid accounts in the database and the
 * account file, tagged by store, so tests can check where a login was saved.
 */
package com.peldevik.overseas.sdk.login.management;

import static com.peldevik.overseas.sdk.login.LoginActivityTest.launch;
import static com.peldevik.overseas.sdk.login.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevik.overseas.sdk.HostTestCase;
import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.login.LoginActivityTest;
import com.peldevik.overseas.sdk.login.account.Account;
import com.peldevik.overseas.sdk.login.account.AccountDbHelper;
import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 6 on the login view: account login, auto-login, saved accounts, one-key login. */
public class LoginViewTest extends HostTestCase
{
	/** Starts the login and waits for the login view the start screen opens. */
	private LoginView open() throws Exception
	{
		LoginActivity activity = launch(app);
		int content = ResUtil.getId(app, "cmge_login_content");
		// The content container is looked up by name, and the login view is its first child once
		// the start screen has opened it.
		await(() -> activity.findViewById(content) != null);
		return (LoginView) ((ViewGroup) activity.findViewById(content)).getChildAt(0);
	}

	private LoginResult login(LoginView view, String name, String password) throws Exception
	{
		view.usernameInput.setText(name);
		view.passwordInput.setText(password);
		view.loginButton.performClick();
		await(() -> LoginActivityTest.called != null);
		// Code 0 means success, and a successful login also finishes the activity; index 2 of the
		// record holds the LoginResult.
		assertEquals(0, LoginActivityTest.called[0]);
		assertTrue(view.activity.isFinishing());
		return (LoginResult) LoginActivityTest.called[2];
	}

	private ArrayList<String> saved()
	{
		ArrayList<String> names = new ArrayList<String>();
		// Database entries come before file entries, and each one is tagged with its store.
		for (Object account : new AccountDbHelper(app).getValidAccounts())
		{
			names.add("db:" + ((Account) account).userName);
		}
		for (Object record : AccountFileStore.getLocalAccounts(true))
		{
			names.add("file:" + ((AccountRecord) record).username);
		}
		return names;
	}

	@Test
	public void accountLoginCallsBackAndSavesAccount() throws Exception
	{
		int id = server.addAccount("player01", "secret01", null);
		LoginResult result = login(open(), "player01", "secret01");
		assertEquals(id, result.userId);
		assertEquals("player01", result.userName);
		assertEquals(0, result.isVIP);
		// The result carries a positive timestamp and a sign of 40 characters.
		assertTrue(result.timestamp > 0 && result.sign.length() == 40);
		assertEquals("[db:player01, file:player01]", saved().toString());
	}

	@Test
	public void wrongInputAndWrongPasswordShowTexts() throws Exception
	{
		server.addAccount("player01", "secret01", null);
		LoginView view = open();
		// Each case pairs a name and a password with the string resource its toast must show: an
		// empty name, a two-letter name, an empty password, and a password containing a space.
		String[][] cases = { { "", "secret01", "cmge_username_empty_error" }, { "pl", "secret01", "cmge_username_cons_error" },
				{ "player01", "", "cmge_password_empty_error" }, { "player01", "sec ret", "cmge_password_cons_error" } };
		for (String[] c : cases)
		{
			view.usernameInput.setText(c[0]);
			view.passwordInput.setText(c[1]);
			// performLogin is called directly with the account login type instead of through the
			// button.
			view.performLogin(SdkState.accountLoginType);
			await(() -> text(app, c[2]).equals(ShadowToast.getTextOfLatestToast()));
		}
		view.passwordInput.setText("wrong001");
		view.performLogin(SdkState.accountLoginType);
		// A wrong password shows this message as a toast, fires no callback and saves nothing.
		await(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(LoginActivityTest.called);
		assertEquals("[]", saved().toString());
	}

	/** Logs in once with a name with capitals, then starts again: the saved (lower-case) account's countdown dialog shows. */
	private LoginView autoLoginView() throws Exception
	{
		server.addAccount("Player01", "secret01", null);
		login(open(), "Player01", "secret01");
		LoginView view = open();
		// The second open finds the saved account and shows the countdown dialog straight away.
		assertTrue(ShadowDialog.getLatestDialog() == view.autoLoginDialog && view.autoLoginDialog.isShowing());
		assertEquals("player01", view.usernameInput.getText().toString());
		return view;
	}

	@Test
	public void autoLoginAfterCountdown() throws Exception
	{
		LoginView view = autoLoginView();
		await(() -> LoginActivityTest.called != null);
		// Auto-login reports the name with capitals, even though the field shows it in lower case,
		// and it closes the dialog when it runs.
		assertEquals("Player01", ((LoginResult) LoginActivityTest.called[2]).userName);
		assertFalse(view.autoLoginDialog.isShowing());
	}

	/** Taps the countdown dialog's Cancel and waits for the countdown to end (it clears the flag then). */
	private static void cancelAutoLogin() throws Exception
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicking the dialog's button closes the dialog and sets the static cancel flag.
		dialog.findViewById(ResUtil.getId(dialog.getContext(), "cmge_base_dialog_btn")).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(LoginView.autoLoginCancelled);
		// Because the flag is static, waiting for it to clear keeps one test's countdown from
		// affecting the next open.
		await(() -> !LoginView.autoLoginCancelled);
	}

	@Test
	public void autoLoginCancelStopsIt() throws Exception
	{
		LoginView view = autoLoginView();
		cancelAutoLogin();
		// After cancelling, no login task remains and no callback has fired.
		assertNull(view.loginTask);
		assertNull(LoginActivityTest.called);
	}

	@Test
	public void savedAccountsListPickAndDelete() throws Exception
	{
		server.addAccount("player01", "secret01", null);
		server.addAccount("player02", "secret02", null);
		login(open(), "player01", "secret01");
		LoginView view = open();
		// Each open after a login starts a countdown, so it is cancelled before the view is used.
		// This leaves two saved accounts, player01 and then player02.
		cancelAutoLogin();
		login(view, "player02", "secret02");
		view = open();
		cancelAutoLogin();
		// Tapping the container opens a popup whose content is the account list, with player02,
		// the later login, at position 0.
		view.findViewById(ResUtil.getId(app, "cmge_login_down_container")).performClick();
		ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals(2, list.getCount());
		assertEquals("player02", ((TextView) list.getAdapter().getView(0, null, list).findViewById(ResUtil.getId(app, "cmge_account_name"))).getText().toString());
		// Picking position 1 fills both fields with player01's saved name and password.
		list.performItemClick(null, 1, 1);
		assertEquals("player01", view.usernameInput.getText().toString());
		assertEquals("secret01", view.passwordInput.getText().toString());
		// Deleting row 0 removes player02 from the list and from both stores, leaving player01 in
		// each.
		list.getAdapter().getView(0, null, list).findViewById(ResUtil.getId(app, "cmge_account_dele")).performClick();
		assertEquals(1, list.getCount());
		assertEquals("[db:player01, file:player01]", saved().toString());
	}

	@Test
	public void oneKeyLoginMakesAndSavesAccount() throws Exception
	{
		LoginView view = open();
		// One-key login takes no input; the name it returns has the form u followed by seven
		// digits, and that name is saved to both stores.
		view.onekeyButton.performClick();
		await(() -> LoginActivityTest.called != null);
		assertEquals(0, LoginActivityTest.called[0]);
		String name = ((LoginResult) LoginActivityTest.called[2]).userName;
		assertTrue(name.matches("u\\d{7}"));
		assertEquals("[db:" + name + ", file:" + name + "]", saved().toString());
	}
}
