/*
 * Starts MainActivity in Robolectric and makes, in order, the calls a game script makes into the
 * SDK, push, tracking and share plugins. After each call, step prints the call and every message
 * that UnityPlayer.messages has gained since the last step. The seen field carries across steps,
 * so each message is printed once, under the call that produced it. The run logs in with a
 * registered account, pays without billing, and ends with quit.
 */
package start;

import com.lanvitra.UnityHost;
import com.lanvitra.cmge.CmgeSdk;
import com.lanvitra.jpush.JPushSdk;
import com.lanvitra.plugin.mat.MATSdk;
import com.lanvitra.share.VKontakte;
import com.lanvitra.unity.UnityUtil;
import com.peldevik.ggplay.xhcqruOB.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The Unity game's start: MainActivity with the game-server stand-in running, then the calls a game script makes,
 * printing each message that reaches Unity. Run: mvn -q test -Dtest=UnityStart
 */
public class UnityStart extends UnityHost
{
	/**
	 * Index of the first message in UnityPlayer.messages not yet printed.
	 */
	private int seen = 0;

	private void step(String call) throws InterruptedException
	{
		await(() -> true);
		System.out.println("> " + call);
		while (seen < UnityPlayer.messages.size())
		{
			String[] m = UnityPlayer.messages.get(seen++);
			// Each message is three strings, printed as object.method("argument").
			System.out.println("  Unity " + m[0] + "." + m[1] + "(\"" + m[2] + "\")");
		}
	}

	@Test
	public void start() throws Exception
	{
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The account has to exist on the server before login can succeed.
		server.addAccount("player1", "secret1", "player1@example.com");
		login(game, "player1", "secret1");
		unity("LoginCallback");
		step("CmgeSdk.login, then player1 logs in");
		CmgeSdk.showDragonController(game, 0, 300);
		step("CmgeSdk.showDragonController(0, 300)");
		CmgeSdk.recordValidUser(game);
		step("CmgeSdk.recordValidUser");
		payUnpaid(game, "12087011");
		unity("PayCallback");
		step("CmgeSdk.pay(12087011), billing unavailable here");
		JPushSdk.init(game, true);
		JPushSdk.setAliasAndTags(game, "hero", "vip,level10");
		JPushSdk.pushTime(game, true);
		step("JPushSdk.init, setAliasAndTags(hero, \"vip,level10\"), pushTime(true)");
		MATSdk.init(game, "adv-1", "key-1");
		MATSdk.initGAID(game);
		MATSdk.setPackageName(game.getPackageName());
		MATSdk.setDelegate();
		MATSdk.setExistingUser(false);
		MATSdk.measureSession();
		MATSdk.measureAction("purchase", 0.99, "USD", "order-1");
		step("MATSdk.init, initGAID, setDelegate, measureSession, measureAction");
		VKontakte.share(game, "I play!", "http://game.example", null);
		step("VKontakte.share");
		// These two values are printed directly because they are return values, not Unity
		// messages.
		System.out.println("> UnityUtil.GetModel() = " + UnityUtil.GetModel() + ", GetDeviceID() = " + UnityUtil.GetDeviceID(game));
		CmgeSdk.quit(game);
		step("CmgeSdk.quit");
	}
}
