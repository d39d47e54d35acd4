/*
 * Drives the Unity-facing CmgeSdk calls from a started MainActivity and checks the text each one
 * sends to Unity. Login and backing out go through the real login screen against the local game
 * server. A payment runs to the unpaid failure dialog. The pay callback's two text shapes are
 * checked by calling the listener directly. startGame gives each test a fresh game activity.
 */
package com.lanvitra.cmge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lanvitra.UnityHost;
import com.peldevik.ggplay.xhcqruOB.MainActivity;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;
import com.peldevik.overseas.sdk.utils.ResUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CmgeSdkTest extends UnityHost
{
	MainActivity game;

	@Before
	public void startGame()
	{
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void loginSendsTheServersUser() throws Exception
	{
		int id = server.addAccount("player1", "secret1", "");
		login(game, "player1", "secret1");
		String text = unity("LoginCallback");
		// A successful login is sent as "0 " followed by the user JSON, so substring(2) strips the
		// code and the space before parsing.
		assertTrue(text, text.startsWith("0 {"));
		JSONObject user = new JSONObject(text.substring(2));
		assertEquals(id, user.getInt("userId"));
		assertEquals("player1", user.getString("userName"));
		assertTrue(user.get("timestamp") instanceof String);
	}

	@Test
	public void backFromTheLoginScreenSendsUserQuit() throws Exception
	{
		CmgeSdk.login(game);
		final LoginActivity screen = open(LoginActivity.class);
		await(() -> screen.findViewById(ResUtil.getId(screen, "cmge_login_submit_bt")) != null);
		screen.onBackPressed();
		assertEquals("-2 USER_QUIT", unity("LoginCallback"));
	}

	@Test
	public void payEndsUnpaidHere() throws Exception
	{
		server.addAccount("player1", "secret1", "");
		login(game, "player1", "secret1");
		unity("LoginCallback");
		payUnpaid(game, "12087011");
		// The payment ends unpaid, and the text carries the status code, the description and the
		// fee point id as key=value pairs.
		assertEquals("-1 statusCode=-1, desc=Payment failed., feePointId=12087011", unity("PayCallback"));
	}

	@Test
	public void payCallbackTexts()
	{
		Bundle order = new Bundle();
		order.putString("feePointId", "12087011");
		// callPay with only a fee point id is enough to set PayActivity.listener, which is then
		// called twice without any screens.
		CmgeSdk.callPay(app, order);
		PayCallbackInfo info = new PayCallbackInfo();
		info.desc = "paid";
		info.feePointId = "12087011";
		PayActivity.listener.onPayFinish(info);
		// With statusCode left at 0 the text is "0 " plus JSON; setting it to -1 switches to "-1 "
		// plus key=value text, as the asserts below show.
		info.statusCode = -1;
		info.desc = "failed";
		PayActivity.listener.onPayFinish(info);
		assertEquals("0 {\"desc\":\"paid\",\"feePointId\":\"12087011\"}", UnityPlayer.messages.get(0)[2]);
		assertEquals("-1 statusCode=-1, desc=failed, feePointId=12087011", UnityPlayer.messages.get(1)[2]);
	}
}
