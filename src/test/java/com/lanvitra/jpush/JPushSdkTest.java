/*
 * Calls JPushSdk's init, alias-and-tags and push-time methods in order and checks what reaches
 * JPushInterface and Unity. Tags are split on commas, keep their leading spaces and lose
 * duplicates. pushTime(false) sets an empty day set, and pushTime(true) clears it to null.
 */
package com.lanvitra.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.lanvitra.UnityHost;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class JPushSdkTest extends UnityHost
{
	@Test
	public void initTagsAndPushTime() throws Exception
	{
		JPushInterface.registrationId = null;
		JPushSdk.init();
		JPushSdk.init(app, true);
		JPushSdk.setAliasAndTags(app, "hero", "a, b,a");
		JPushSdk.pushTime(app, false);
		assertEquals("code:0 alias:hero tags:[a,  b]", unity("SetAliasAndTagsCallback"));
		assertTrue(JPushInterface.debug);
		assertEquals(new HashSet<String>(Arrays.asList("a", " b")), JPushInterface.tags);
		assertEquals(0, JPushInterface.pushDays.size());
		await(() -> logs("JPush").contains(JPushInterface.registrationId));
		JPushSdk.pushTime(app, true);
		await(() -> true);
		assertNull(JPushInterface.pushDays);
	}
}
