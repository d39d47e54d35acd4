/*
 * Shares three times and checks the ShareCallback texts in order. A share with a link completes
 * with 0, a share with every field empty is cancelled with 1, and a share with a missing image
 * file fails with -1. Each text ends in the same 9.
 */
package com.lanvitra.share;

import static org.junit.Assert.assertEquals;

import com.lanvitra.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class VKontakteTest extends UnityHost
{
	@Test
	public void shareSendsCompleteCancelOrError()
	{
		VKontakte.init(app);
		VKontakte.share(app, "I play!", "http://game.example", null);
		VKontakte.share(app, "", "", "");
		VKontakte.share(app, "I play!", null, "/no/such/image.png");
		assertEquals("0 9", UnityPlayer.messages.get(0)[2]);
		assertEquals("1 9", UnityPlayer.messages.get(1)[2]);
		assertEquals("-1 9", UnityPlayer.messages.get(2)[2]);
		assertEquals("ShareCallback", UnityPlayer.messages.get(2)[1]);
	}
}
