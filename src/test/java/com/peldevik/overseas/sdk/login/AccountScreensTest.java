/*
 * Drives LoginActivity's account screens from the game's login call against the local game server.
 * launch starts login through CmgeSdkManager with a callback that records the code, reason and
 * result, then builds the started LoginActivity. click and submit tap views by resource name and
 * settle afterwards, and top reads the activity's view stack to see which screen is showing.
 * settle waits until no other thread has an SDK frame on its stack and the main looper is idle, so
 * each assertion sees the whole round trip. hasAccount checks that an account was saved both in
 * the database and in the account file.
 */
package com.peldevik.overseas.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.HostTestCase;
import com.peldevik.overseas.sdk.ILoginCallback;
import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.login.account.Account;
import com.peldevik.overseas.sdk.login.account.AccountDbHelper;
import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;
import com.peldevik.overseas.sdk.login.management.CustomerServiceView;
import com.peldevik.overseas.sdk.login.management.FindPasswordView;
import com.peldevik.overseas.sdk.login.management.LoginView;
import com.peldevik.overseas.sdk.login.management.ModifyPasswordView;
import com.peldevik.overseas.sdk.login.management.RegisterView;
import com.peldevik.overseas.sdk.login.management.TermsView;
import com.peldevik.overseas.sdk.utils.ResUtil;
import com.vk.sdk.VKSdk;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 to 12: register, find and modify password, VK, contact and cancel, relogin, from the game's call. */
public class AccountScreensTest extends HostTestCase
{
	/**
	 * Starts at 1, so a test that still sees 1 has had neither success (0) nor quit (-2) reported.
	 */
	private int code = 1;
	private String reason;
	private LoginResult result;
	private LoginActivity activity;

	/** Waits until the SDK's worker threads are done and what they posted to the main looper has run. */
	static void settle()
	{
		await(() -> !busy() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	private static boolean busy()
	{
		// Scans every live thread except the current one for a frame in a com.peldevik. class; the
		// test thread is skipped because its own stack always holds this test class, which is
		// under that package.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : e.getKey() == Thread.currentThread() ? new StackTraceElement[0] : e.getValue())
				if (frame.getClassName().startsWith("com.peldevik."))
					return true;
		return false;
	}

	private void launch(boolean relogin) throws Exception
	{
		ILoginCallback callback = (c, r, data) -> { code = c; reason = r; result = data; };
		if (relogin)
			CmgeSdkManager.getInstance().switchLoginAccount(app, true, callback);
		else
			CmgeSdkManager.getInstance().launchLoginActivity(app, callback);
		// Both calls only queue an intent; the activity is built from it here.
		activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// Relogin is not settled here, so its test checks the screen just as setup left it.
		if (!relogin)
			settle();
	}

	private View view(String id)
	{
		return activity.findViewById(ResUtil.getId(app, id));
	}

	private void type(String id, String text)
	{
		((TextView) view(id)).setText(text);
	}

	private void click(String id) throws Exception
	{
		view(id).performClick();
		// Settling after each tap lets server requests and the UI updates they post finish before
		// the next step.
		settle();
	}

	private Object top()
	{
		// The top of the activity's viewStack is the screen the tests treat as showing; back
		// presses return to the login view below it.
		return activity.viewStack.peek();
	}

	private String text(String name)
	{
		// Reads the app's string resource by name, so the asserts follow the resource text rather
		// than a copy of it.
		return app.getString(ResUtil.getStringId(app, name));
	}

	private boolean hasAccount(String name, String password)
	{
		// Both stores must hold the name with that exact password; a match in only one of them
		// returns false.
		boolean inDb = false, inFile = false;
		for (Object a : new AccountDbHelper(app).getAllAccounts())
			inDb |= ((Account) a).userName.equals(name) && ((Account) a).password.equals(password);
		for (Object a : AccountFileStore.getLocalAccounts(true))
			inFile |= ((AccountRecord) a).username.equals(name) && ((AccountRecord) a).password.equals(password);
		return inDb && inFile;
	}

	@Test
	public void registerOpensWithGeneratedNameShowsTermsAndLogsIn() throws Exception
	{
		server.setTermsUrl("http://terms.sample-server.example/terms.html");
		launch(false);
		click("cmge_register_btn");
		assertTrue(top() instanceof RegisterView);
		// The find-password step buttons must not be showing while the register screen is on top.
		assertFalse(view("cmge_step1").isShown() || view("cmge_step2").isShown());
		String name = ((TextView) view("cmge_reg_user_input")).getText().toString();
		// The suggested name is u followed by seven digits, e.g. u1234567, and it is later
		// expected as the logged-in user name.
		assertTrue(name, name.matches("u[0-9]{7}"));
		assertEquals(View.VISIBLE, view("cmge_reg_terms_layout").getVisibility());
		click("cmge_reg_txt_protocal");
		assertTrue(top() instanceof TermsView);
		// The terms link opens a WebView that loads the URL the server gave.
		assertEquals("http://terms.sample-server.example/terms.html", shadowOf((WebView) ((TermsView) top()).mainView).getLastLoadedUrl());
		// Back from the terms returns to the register screen, whose password fields are filled
		// next.
		activity.onBackPressed();
		type("cmge_reg_passwd_input", "secret12");
		type("cmge_reg_cpasswd_input", "secret12");
		click("cmge_reg_submit_bt");
		assertEquals(0, code);
		assertEquals(name, result.userName);
		assertEquals(result.supportSmsPrices, String.valueOf(result.userId));
		assertTrue(result.sign.length() > 0);
		assertTrue(hasAccount(name, "secret12"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void findPasswordPagesAndSendsTheEmail() throws Exception
	{
		server.addAccount("finder01", "secret01", "finder@mail.example");
		launch(false);
		click("cmge_find_password_tv");
		assertTrue(top() instanceof FindPasswordView);
		ViewFlipper flipper = (ViewFlipper) view("cmge_find_view_flipper");
		// Tapping step2 then step1 flips the ViewFlipper to child 1 and back to child 0.
		click("cmge_step2");
		assertEquals(1, flipper.getDisplayedChild());
		click("cmge_step1");
		assertEquals(0, flipper.getDisplayedChild());
		type("cmge_find_email_et", "finder@mail.example");
		click("cmge_find_email_submit_bt");
		Dialog sent = ShadowDialog.getLatestDialog();
		assertTrue(sent.isShowing());
		sent.findViewById(ResUtil.getId(app, "cmge_base_dialog_btn")).performClick();
		// The dialog's button dismisses it; idling runs the dismissal and the return to the login
		// view.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sent.isShowing());
		assertTrue(top() instanceof LoginView);
	}

	@Test
	public void modifyPasswordSavesTheNewOneAndGoesBack() throws Exception
	{
		server.addAccount("modify01", "oldpass1", null);
		launch(false);
		click("cmge_modify_password_tv");
		assertTrue(top() instanceof ModifyPasswordView);
		type("cmge_modify_username", "modify01");
		type("cmge_modify_old_password_et", "oldpass1");
		type("cmge_modify_new_password_et", "newpass2");
		type("cmge_modify_confirm_password_et", "newpass2");
		click("cmge_modify_submit_bt");
		// Success shows the success text as a toast and returns to the login view, and the new
		// password must then be stored locally.
		assertEquals(text("cmge_modify_password_ok"), ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof LoginView);
		assertTrue(hasAccount("modify01", "newpass2"));
	}

	@Test
	public void vkButtonSignsInWithTheVkUserId() throws Exception
	{
		server.setChannelCode("vk-channel");
		launch(false);
		assertEquals(View.VISIBLE, view("cmge_vk_btn").getVisibility());
		// With no VK user signed in, the tap reports no login and code stays 1.
		click("cmge_vk_btn");
		assertEquals(1, code);
		// Once a VK user id is set, login succeeds under that id with a vk prefix, e.g. vk777001,
		// and the login type is saved as 5.
		VKSdk.setSignInUserId("777001");
		click("cmge_vk_btn");
		assertEquals(0, code);
		assertEquals("vk777001", result.userName);
		assertEquals(5, SdkPrefs.getLoginType(app));
	}

	@Test
	public void contactViewThenBackFromTheFirstScreenQuits() throws Exception
	{
		launch(false);
		click("cmge_login_contact_tv");
		assertTrue(top() instanceof CustomerServiceView);
		assertTrue(((TextView) view("cmge_s_email_tv")).getText().toString().contains("service@sample-server.example"));
		// Back from the contact screen returns to the login view without reporting anything; back
		// again from that first screen reports -2 USER_QUIT and finishes.
		activity.onBackPressed();
		assertTrue(top() instanceof LoginView);
		assertEquals(1, code);
		activity.onBackPressed();
		assertEquals(-2, code);
		assertEquals("USER_QUIT", reason);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reloginOpensTheLoginViewStraightAway() throws Exception
	{
		launch(true);
		// Relogin skips the first screen: the login view is on top at once and the title bar is
		// gone.
		assertTrue(top() instanceof LoginView);
		assertEquals(View.GONE, view("cmge_title_bar").getVisibility());
	}

	/** Opens the screen from the login view afresh (its submit ignores a second tap within 2 s), fills it, submits. */
	private void submit(String open, String submit, String... fields) throws Exception
	{
		// Pops screens until the login view is on top, so each call starts from the same place and
		// opens the target screen fresh.
		while (!(top() instanceof LoginView))
			activity.onBackPressed();
		click(open);
		// Fields alternate id then text, e.g. "cmge_find_email_et", "no-at-sign"; an odd count
		// throws ArrayIndexOutOfBoundsException at i + 1.
		for (int i = 0; i < fields.length; i += 2)
			type(fields[i], fields[i + 1]);
		click(submit);
	}

	@Test
	public void validationTexts() throws Exception
	{
		launch(false);
		submit("cmge_register_btn", "cmge_reg_submit_bt", "cmge_reg_user_input", "ab");
		assertEquals(text("cmge_username_cons_error"), ShadowToast.getTextOfLatestToast());
		// The generated user name stays valid here, so only the short password is rejected; the
		// next case passes both length checks and differs only in the confirmation.
		submit("cmge_register_btn", "cmge_reg_submit_bt", "cmge_reg_passwd_input", "12");
		assertEquals(text("cmge_password_cons_error"), ShadowToast.getTextOfLatestToast());
		submit("cmge_register_btn", "cmge_reg_submit_bt", "cmge_reg_passwd_input", "secret12", "cmge_reg_cpasswd_input", "secret13");
		assertEquals(text("cmge_password_match_error"), ShadowToast.getTextOfLatestToast());
		submit("cmge_find_password_tv", "cmge_find_email_submit_bt");
		assertEquals(text("cmge_input_email_null"), ShadowToast.getTextOfLatestToast());
		submit("cmge_find_password_tv", "cmge_find_email_submit_bt", "cmge_find_email_et", "no-at-sign");
		// A malformed email is reported in a dialog, not a toast, so its text is read from the
		// dialog's views; the dialog is dismissed before the next case.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(text("cmge_email_format_error"), findText(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		ShadowDialog.getLatestDialog().dismiss();
		submit("cmge_modify_password_tv", "cmge_modify_submit_bt");
		assertEquals(text("cmge_username_empty_error"), ShadowToast.getTextOfLatestToast());
		submit("cmge_modify_password_tv", "cmge_modify_submit_bt", "cmge_modify_username", "modify01", "cmge_modify_old_password_et", "oldpass1",
				"cmge_modify_new_password_et", "newpass2", "cmge_modify_confirm_password_et", "newpass3");
		assertEquals(text("cmge_password_match_error"), ShadowToast.getTextOfLatestToast());
		// None of the rejected submits reported a login, so code is still 1.
		assertEquals(1, code);
	}

	@Test
	public void wrongOldPasswordShowsTheServersText() throws Exception
	{
		server.addAccount("modify01", "oldpass1", null);
		launch(false);
		submit("cmge_modify_password_tv", "cmge_modify_submit_bt", "cmge_modify_username", "modify01", "cmge_modify_old_password_et", "wrongpw1",
				"cmge_modify_new_password_et", "newpass2", "cmge_modify_confirm_password_et", "newpass2");
		// The server's own message is shown as the toast; the modify screen stays on top, and the
		// new password is not saved locally.
		assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof ModifyPasswordView);
		assertFalse(hasAccount("modify01", "newpass2"));
	}

	private static String findText(View v)
	{
		// Returns the text of the first TextView found depth first, skipping Buttons (which are
		// TextViews) so a dialog's button label is not taken; returns null when there is none.
		if (v instanceof TextView && !(v instanceof Button))
			return ((TextView) v).getText().toString();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				String t = findText(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}
}
