/*
 * Exercises the floating icon the SDK adds as a window once a player is logged in, and the menu
 * the icon opens. The tests cover when the icon is shown, tapping it to toggle the menu, dragging
 * it, which side the menu opens on, when the bind item is visible, and where each menu item leads.
 * Each test reaches the icon through the DragonController.getInstance singleton, so the icon, its
 * menu and the window list are all checked on that one object.
 */
package com.peldevik.overseas.sdk.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.management.AccountManageView;
import com.peldevik.overseas.sdk.login.management.BindEmailView;
import com.peldevik.overseas.sdk.login.management.CustomerServiceView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DragonControllerTest extends LoggedInTestCase
{
	private final CmgeSdkManager sdk = CmgeSdkManager.getInstance();

	@Test
	public void iconShowsAfterLoginTapTogglesMenuBesideItDragMovesItQuitHidesIt()
	{
		server.addAccount("player01", "secret1", "");
		sdk.showDragonController(app, 100, 200);
		// Before any login the show call adds no window at all.
		assertEquals(0, windows().size());
		login("player01", "secret1");
		sdk.showDragonController(app, 100, 200);
		DragonController icon = DragonController.getInstance(app);
		assertTrue(windows().contains(icon));
		assertEquals(100, icon.getWMParams().x);
		assertEquals(200, icon.getWMParams().y);

		// A tap opens the menu at the icon's x plus 30 and the same y, so an icon at 100,200 puts
		// the menu at 130,200.
		tap(icon);
		assertTrue(windows().contains(icon.menu));
		assertEquals(100 + 30, icon.menu.getWMParams().x);
		assertEquals(200, icon.menu.getWMParams().y);
		tap(icon);
		assertFalse(windows().contains(icon.menu));

		// Down at 110,210 and up at 150,260 moves the icon by 40,50, from 100,200 to 140,250, and
		// the drag does not open the menu.
		touch(icon, MotionEvent.ACTION_DOWN, 110, 210);
		touch(icon, MotionEvent.ACTION_MOVE, 150, 260);
		touch(icon, MotionEvent.ACTION_UP, 150, 260);
		assertEquals(140, icon.getWMParams().x);
		assertEquals(250, icon.getWMParams().y);
		assertFalse(windows().contains(icon.menu));

		// Quitting removes the icon and clears the session id, and a later show call adds nothing
		// back, the same as before login.
		sdk.onGameQuit(app);
		assertFalse(windows().contains(icon));
		assertEquals("", SessionInfo.getSessionId(app));
		sdk.showDragonController(app, 100, 200);
		assertFalse(windows().contains(icon));
	}

	@Test
	public void menuOnTheRightHalfOpensLeftOfTheIcon()
	{
		server.addAccount("player01", "secret1", "");
		login("player01", "secret1");
		sdk.showDragonController(app, 250, 40);
		DragonController icon = DragonController.getInstance(app);
		tap(icon);
		// Here the menu's x is the icon's x minus the menu's measured width plus 10, so with the
		// icon at 250 the menu starts to the left of it.
		assertEquals(250 - icon.menu.measuredWidth + 10, icon.menu.getWMParams().x);
	}

	@Test
	public void bindItemOnlyForAccountLoginsWithoutBoundEmail()
	{
		server.addAccount("player01", "secret1", "");
		server.addAccount("player02", "secret2", "p2@mail.example");
		login("player01", "secret1");
		DragonMenuView menu = DragonController.getInstance(app).menu;
		// Each check calls measure() first and then reads the bind item's visibility.
		menu.measure();
		assertEquals(View.VISIBLE, menu.bindItem.getVisibility());
		SdkPrefs.setLoginType(app, SdkState.vkLoginType);
		menu.measure();
		assertEquals(View.GONE, menu.bindItem.getVisibility());
		login("player02", "secret2");
		menu.measure();
		assertEquals(View.GONE, menu.bindItem.getVisibility());
	}

	@Test
	public void eachMenuItemHidesTheIconAndOpensItsScreen()
	{
		server.addAccount("player01", "secret1", "");
		login("player01", "secret1");
		DragonController icon = DragonController.getInstance(app);
		View[] items = { icon.menu.accountItem, icon.menu.servicesItem, icon.menu.bindItem };
		Class<?>[] screens = { AccountManageView.class, CustomerServiceView.class, BindEmailView.class };
		for (int i = 0; i < items.length; i++)
		{
			// The icon is shown again on each round because clicking a menu item removes it. The
			// started intent then builds the account centre, and the screen on top of its history
			// must match the item that was clicked.
			sdk.showDragonController(app, 100, 200);
			tap(icon);
			items[i].performClick();
			assertFalse(windows().contains(icon));
			Intent intent = shadowOf(app).getNextStartedActivity();
			ManagementCenterActivity centre = Robolectric.buildActivity(ManagementCenterActivity.class, intent).setup().get();
			assertEquals(screens[i], centre.history.peek().getClass());
		}
	}
}
