/*
 * Runs SdkInitializer and LoginRequestService against the local game server. Init keeps the
 * server's channel code as the auth token and reads back the contacts it stored. Login keeps the
 * user name as the session id and sends it on later requests, so validation succeeds until the
 * session is cleared, after which the server answers 403.
 */
package com.peldevik.overseas.sdk;

import static org.junit.Assert.assertEquals;

import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.core.LocalStore;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;

import org.junit.Test;

/** Job 19: the core calls as init and login join them, against the game-server stand-in. */
public class CoreCallsTest extends HostTestCase
{
	@Test
	public void initCodesRequestParsesReplyAndKeepsContactsInEncryptedFile()
	{
		server.setChannelCode("vk-channel");
		InitResult result = SdkInitializer.initialize(app);
		assertEquals(InitResult.INIT_SUCCEEDED, result.code);
		assertEquals("vk-channel", SdkState.authToken);
		assertEquals("service@sample-server.example", LocalStore.loadContactsInfo(app).email);
	}

	@Test
	public void loginSessionIsKeptAndSentBackUntilCleared()
	{
		server.addAccount("player01", "secret01", "");
		LoginRequestService service = LoginRequestService.getInstance(app);
		assertEquals(0, service.requestUserLogin("player01", "secret01", 0).code);
		assertEquals("player01", SessionInfo.getSessionId(app));
		assertEquals(0, service.requestValidUser().code);
		SessionInfo.clearSession(app);
		assertEquals(403, service.requestValidUser().code);
	}
}
