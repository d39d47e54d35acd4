/*
 * Builds MainActivity through its whole setup and checks two things. Its JPush and VK bridges
 * answer Unity straight away. The floating dragon icon follows the lifecycle: after login it stays
 * hidden until showDragonController is called, then pause detaches it, resume reattaches it, and
 * quit removes it and empties the session id.
 */
package com.peldevik.ggplay.xhcqruOB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvitra.UnityHost;
import com.lanvitra.cmge.CmgeSdk;
import com.lanvitra.jpush.JPushSdk;
import com.lanvitra.share.VKontakte;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.DragonController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends UnityHost
{
	@Test
	public void createSetsUpTheBridgeAndResumeShowsTheShownIconPauseHidesIt() throws Exception
	{
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity game = c.get();
		JPushSdk.setAliasAndTags(game, "hero", "vip");
		VKontakte.share(game, "I play!", null, null);
		assertEquals("code:0 alias:hero tags:[vip]", unity("SetAliasAndTagsCallback"));
		assertEquals("0 9", unity("ShareCallback"));

		server.addAccount("player1", "secret1", "");
		login(game, "player1", "secret1");
		unity("LoginCallback");
		final DragonController icon = DragonController.getInstance(game.getBaseContext());
		// A pause and resume before the icon was ever shown must leave it detached; the looper is
		// idled so any posted attach would have run.
		c.pause().resume();
		await(() -> true);
		assertFalse(icon.isAttachedToWindow());
		CmgeSdk.showDragonController(game, 0, 300);
		await(() -> icon.isAttachedToWindow());
		c.pause();
		await(() -> !icon.isAttachedToWindow());
		c.resume();
		await(() -> icon.isAttachedToWindow());
		CmgeSdk.quit(game);
		await(() -> !icon.isAttachedToWindow());
		assertEquals("", SessionInfo.getSessionId(game));
	}
}
