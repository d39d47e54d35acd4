package com.peldevik.overseas.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;

import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKSdk;

import java.security.KeyPairGenerator;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for each run: the game-server stand-in on 127.0.0.1, a signing certificate for the app's
 * package (Android signs every installed app; Robolectric's package has none), and the stand-ins' state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestCase
{
	protected GameServer server;
	protected Application app;

	@Before
	public void startHost() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		server = new GameServer();
		server.start();
		installSignature(app);
		UnityPlayer.messages.clear();
		VKSdk.logout();
		VKSdk.setSignInUserId(null);
	}

	@After
	public void stopHost()
	{
		server.stop();
	}

	public static void installSignature(Context context) throws Exception
	{
		byte[] certificate = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded();
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] { new Signature(certificate) };
	}
}
