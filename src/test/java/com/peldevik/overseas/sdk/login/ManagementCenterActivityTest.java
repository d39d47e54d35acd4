/*
 * Drives the account centre opened from the floating icon's menu: changing the password, binding
 * an email, the dialog for an email already in use, and the back button bringing the icon back.
 * openFromMenu shows the icon, taps it, clicks a menu item and builds ManagementCenterActivity
 * from the intent that click started. The tests then read the centre's history stack, whose top is
 * the screen being shown. Each test logs in first, since the icon only appears for a logged-in
 * player.
 */
package com.peldevik.overseas.sdk.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.account.Account;
import com.peldevik.overseas.sdk.login.account.AccountDbHelper;
import com.peldevik.overseas.sdk.login.dialog.BaseDialog;
import com.peldevik.overseas.sdk.login.dialog.EmailBindDialog;
import com.peldevik.overseas.sdk.login.management.BindEmailView;
import com.peldevik.overseas.sdk.login.management.ModifyPasswordView;
import com.peldevik.overseas.sdk.utils.ResUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ManagementCenterActivityTest extends LoggedInTestCase
{
	/** The account centre as the icon's menu opens it. */
	private ManagementCenterActivity openFromMenu(int item)
	{
		// The icon is shown again each time because clicking a menu item hides it.
		CmgeSdkManager.getInstance().showDragonController(app, 100, 200);
		DragonController icon = DragonController.getInstance(app);
		tap(icon);
		(item == ManagementCenterActivity.VIEW_BIND ? icon.menu.bindItem : icon.menu.accountItem).performClick();
		return Robolectric.buildActivity(ManagementCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	@Test
	public void modifyPasswordBindEmailThenBackShowsTheIcon()
	{
		server.addAccount("player01", "secret1", "");
		login("player01", "secret1");
		ManagementCenterActivity centre = openFromMenu(ManagementCenterActivity.VIEW_ACCOUNT);
		// Kept so that later submits can be checked to return to this same account screen.
		View account = (View) centre.history.peek();

		click(account, "cmge_mc_modify_go");
		View modify = (View) centre.history.peek();
		assertTrue(modify instanceof ModifyPasswordView);
		// The modify screen comes prefilled with the logged-in name.
		assertEquals("player01", text(modify, "cmge_modify_username"));
		type(modify, "cmge_modify_old_password_et", "secret1");
		type(modify, "cmge_modify_new_password_et", "secret9");
		type(modify, "cmge_modify_confirm_password_et", "secret9");
		click(modify, "cmge_modify_submit_bt");
		// A successful change pops back to the account screen. The saved account's password in the
		// database then reads the new one, and a toast confirms the change.
		await(() -> centre.history.peek() == account);
		assertEquals("secret9", ((Account) new AccountDbHelper(app).getValidAccounts().get(0)).password);
		assertEquals(app.getString(ResUtil.getStringId(app, "cmge_modify_password_ok")), ShadowToast.getTextOfLatestToast());

		click(account, "cmge_mc_bind_go");
		View bind = (View) centre.history.peek();
		assertTrue(bind instanceof BindEmailView);
		type(bind, "cmge_bind_email_et", "me@mail.example");
		click(bind, "cmge_bind_submit_btn");
		// The bind reply shows an EmailBindDialog, and by then the session name already holds the
		// new email. Confirming the dialog returns to the account screen, which now shows the
		// bound email.
		await(() -> ShadowDialog.getLatestDialog() instanceof EmailBindDialog);
		assertEquals("me@mail.example", SessionInfo.getSessionName(app));
		confirm(ShadowDialog.getLatestDialog());
		assertSame(account, centre.history.peek());
		assertEquals("me@mail.example", text(account, "cmge_mc_binded_email_txt"));

		// Once an email is bound, the bind entry opens no screen and shows a dialog instead.
		click(account, "cmge_mc_bind_go");
		assertSame(account, centre.history.peek());
		assertDialog("cmge_m_bind_email_already_done");

		// The back button is found in the activity's decor view. Pressing it finishes the activity
		// and adds the icon window again.
		click(centre.getWindow().getDecorView(), "cmge_back");
		assertTrue(centre.isFinishing());
		assertTrue(windows().contains(DragonController.getInstance(app)));
	}

	@Test
	public void emailBoundElsewhereGives435Dialog()
	{
		server.addAccount("player01", "secret1", "");
		server.addAccount("player02", "secret2", "taken@mail.example");
		login("player01", "secret1");
		ManagementCenterActivity centre = openFromMenu(ManagementCenterActivity.VIEW_BIND);
		View bind = (View) centre.history.peek();
		type(bind, "cmge_bind_email_et", "taken@mail.example");
		click(bind, "cmge_bind_submit_btn");
		// An exact class match is used, so only a plain BaseDialog counts and a subclass does not.
		await(() -> ShadowDialog.getLatestDialog().getClass() == BaseDialog.class);
		assertDialog("cmge_email_used_error");
		// The bind screen stays on top and the session name stays empty.
		assertSame(bind, centre.history.peek());
		assertEquals("", SessionInfo.getSessionName(app));
	}

	private void assertDialog(String message)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The message is read from the first child of the dialog's content group and compared with
		// the named string resource.
		ViewGroup content = dialog.findViewById(ResUtil.getId(app, "cmge_base_dialog_content"));
		assertEquals(app.getString(ResUtil.getStringId(app, message)), ((TextView) content.getChildAt(0)).getText().toString());
	}

	private static void confirm(Dialog dialog)
	{
		// Presses the dialog's button through the decor view of its window.
		click(dialog.getWindow().getDecorView(), "cmge_base_dialog_btn");
	}
}
