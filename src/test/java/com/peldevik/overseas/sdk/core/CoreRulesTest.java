/*
 * Tests the SDK's core helpers without a server. It covers the AES-then-gzip request coding and
 * its refusal of bytes it did not produce, parsing replies into response objects, string and
 * contact rules, and the IMSI kept from the first time it is read. Each test stands alone, and
 * only the IMSI test needs mounted external storage.
 */
package com.peldevik.overseas.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.peldevik.overseas.sdk.device.ContactInfo;
import com.peldevik.overseas.sdk.device.LoginResultResponse;
import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void requestCodingRoundTripsAndRefusesForeignBytes() throws Exception
	{
		byte[] body = "{\"a\":\"名字\"}".getBytes("utf-8");
		// The wire order is encrypt then gzip, so decoding runs gunzip then decrypt; the round
		// trip must return the same UTF-8 bytes, Chinese text included.
		byte[] wire = NetworkClient.gzipBytes(AesUtil.encrypt(body));
		assertArrayEquals(body, AesUtil.decrypt(NetworkClient.gunzipBytes(new ByteArrayInputStream(wire))));
		// Plain bytes are neither gzip data nor ciphertext, and each helper returns null for them
		// instead of throwing.
		assertNull(NetworkClient.gunzipBytes(new ByteArrayInputStream(body)));
		assertNull(AesUtil.decrypt(body));
		assertEquals("pass 密码", CryptoUtil.decryptFromBase64(CryptoUtil.encryptToBase64("pass 密码")));
		// Valid base64 that was never encrypted decodes to an empty string rather than an error.
		assertEquals("", CryptoUtil.decryptFromBase64("bm90IGVuY3J5cHRlZA=="));
	}

	@Test
	public void parserFillsReplyModules() throws Exception
	{
		LoginResultResponse reply = JsonParser.parseObject(LoginResultResponse.class,
				"{\"Result\":{\"a\":0},\"GameLoginResp\":{\"b\":\"x@y.z\",\"l\":{\"a\":\"ch\"}}}");
		assertEquals(0, reply.code);
		assertEquals("x@y.z", reply.loginResponse.username);
		assertEquals("ch", reply.loginResponse.loginData.channelCode);
		// A Result object without the code key leaves code at Integer.MIN_VALUE, not 0; text that
		// is not JSON gives null.
		assertEquals(Integer.MIN_VALUE, JsonParser.parseObject(ResultInfo.class, "{\"Result\":{\"b\":\"?\"}}").code);
		assertNull(JsonParser.parseObject(ResultInfo.class, "not json"));
		// SessionInfo is given a context through LoginRequestService.context, which is set before
		// fromJson here.
		LoginRequestService.context = app;
		new SessionInfo().fromJson(new JSONObject("{\"Session\":{\"a\":\"p\",\"c\":5}}"));
		assertEquals("{\"a\":\"p\",\"c\":5}", SessionInfo.buildSessionJson().toString());
	}

	@Test
	public void stringAndContactRules()
	{
		assertTrue(StringUtils.isBlank(" \t\n"));
		assertFalse(StringUtils.isBlank(" x "));
		// Full-width letters and digits and the ideographic space each become their half-width
		// ASCII forms.
		assertEquals("AB1 z", StringUtils.toHalfWidth("ＡＢ１\u3000ｚ"));
		ContactInfo info = ContactInfo.parse(new ContactInfo("123", "", "a@b.c").toString());
		assertEquals("123||a@b.c", info.phone + "|" + info.qq + "|" + info.email);
		// A string not in the toString format leaves phone empty instead of taking the 1.
		assertEquals("", ContactInfo.parse("phone:1!qq:2").phone);
	}

	@Test
	public void firstImsiIsKeptInEncryptedFileAndPreferences()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
		tm.setSubscriberId("460001");
		assertEquals("460001", LocalStore.getImsi(app));
		tm.setSubscriberId("460002");
		// A new subscriber id does not replace the first one kept.
		assertEquals("460001", LocalStore.getImsi(app));
		// With the encrypted file deleted the first IMSI is still returned, so it is kept in the
		// preferences as well.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/code/RUIMSI.DAT").delete());
		assertEquals("460001", LocalStore.getImsi(app));
	}
}
