package com.peldevik.overseas.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.core.NetworkClient;
import com.peldevik.overseas.sdk.login.DragonController;
import com.peldevik.overseas.sdk.login.account.LoginJsonBuilder;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.login.account.PaymentRequestBuilder;
import com.peldevik.overseas.sdk.login.management.LoginView;
import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKSdk;

import java.lang.reflect.Field;
import java.security.KeyPairGenerator;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part for each run: the game-server stand-in on 127.0.0.1, a signing certificate for the app's
 * package (Android signs every installed app; Robolectric's package has none), the stand-ins' state and the SDK's
 * statics reset (storage mounted as on a phone), and waiting on the SDK's worker threads.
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
		// A new server for each test, so accounts and settings added by one test never reach the
		// next.
		server = new GameServer();
		server.start();
		installSignature(app);
		UnityPlayer.messages.clear();
		VKSdk.logout();
		VKSdk.setSignInUserId(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These statics live as long as the loaded classes, not the test, so a value left by one
		// test would carry into the next.
		LoginRequestService.context = null;
		SdkState.authToken = null;
		LoginView.autoLoginCancelled = false;
		DragonController.sVisible = false;
		// the SDK's singletons keep the context of the first test's application
		for (Class<?> c : new Class<?>[] { DragonController.class, LoginJsonBuilder.class, PaymentRequestBuilder.class, NetworkClient.class })
		{
			// Each listed class must have a static field named instance, or getDeclaredField
			// throws and every test fails in setup.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void stopHost()
	{
		server.stop();
		// Runs after every test, so a payment one test sets up never carries into the next.
		InAppBillingService.payWith(null);
	}

	/** Idles the main looper, where the SDK's worker threads post their results, until done holds (30 s at most). */
	protected static void await(BooleanSupplier done)
	{
		// Polls every 20 ms (20,000,000 ns). The deadline is checked only after a poll, so a
		// condition that turns true on the last idle still passes.
		for (long end = System.currentTimeMillis() + 30000; ; LockSupport.parkNanos(20000000))
		{
			// Idle first: worker results run only once the main looper takes them, and done may
			// depend on them.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	public static void installSignature(Context context) throws Exception
	{
		// Any RSA public key will do as certificate bytes. Each call gives a new one, so no test
		// can rely on a fixed signature.
		byte[] certificate = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded();
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] { new Signature(certificate) };
	}
}
