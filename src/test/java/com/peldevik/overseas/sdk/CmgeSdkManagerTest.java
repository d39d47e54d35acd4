package com.peldevik.overseas.sdk;

import static org.junit.Assert.assertEquals;

import com.peldevik.overseas.sdk.login.LoggedInTestCase;

import org.junit.Test;

public class CmgeSdkManagerTest extends LoggedInTestCase
{
	@Test
	/** 0 for a valid session; -1 when the request fails (the server is gone) or the session was cleared. */
	public void recordValidUserAsksTheServerAboutTheSession() throws Exception
	{
		server.addAccount("player01", "secret1", "");
		login("player01", "secret1");
		CmgeSdkManager sdk = CmgeSdkManager.getInstance();
		assertEquals(0, sdk.recordValidUser(app));
		String port = System.getProperty("http.proxyPort");
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		assertEquals(-1, sdk.recordValidUser(app));
		server.start();
		// onGameQuit clears the session, so the check fails even though the server is running
		// again.
		sdk.onGameQuit(app);
		assertEquals(-1, sdk.recordValidUser(app));
	}
}
