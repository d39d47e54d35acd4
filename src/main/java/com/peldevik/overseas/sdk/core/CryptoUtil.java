/*
 * A lazily created singleton holds AES encrypt and decrypt ciphers built from its own fixed
 * 16-character key, separate from AesUtil's. The static helpers wrap it for strings: text is
 * turned into UTF-8 bytes, encrypted and Base64-encoded, and the reverse for decryption.
 * LocalStore uses it for preference values and storage files. Failures are logged and give null
 * byte arrays, or an empty string from the Base64 helpers.
 */
package com.peldevik.overseas.sdk.core;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	private static CryptoUtil instance = null;
	private static String KEY = "YOUR_SE_KEY_16B_";
	private Cipher encryptCipher;
	private Cipher decryptCipher;
	private SecretKeySpec keySpec;

	/**
	 * Cipher setup happens once here, so every caller of getInstance shares the same two Cipher
	 * objects.
	 */
	private CryptoUtil() {
		init();
	}
	//单例模式
	//私有静态 变量 instance
	//私有的 构造器
	//返回的方法
	
	public synchronized static CryptoUtil getInstance() {
		// The method is synchronized, so two threads cannot build separate instances on first use.
		if (instance == null) {
			instance = new CryptoUtil();			
		}
		return instance;
	}

	public static String encryptToBase64(String content) {
		String result = "";
		// Null input returns an empty string; any exception in encoding, encryption or Base64 also
		// ends in the catch and returns an empty string.
		if (content == null) {
			return result;
		} else {
			try {
				byte[] buffer;
				buffer = content.getBytes("utf-8");
				byte[] encryptedData = CryptoUtil.getInstance().encrypt(buffer);
				result = Base64.encodeToString(encryptedData, Base64.DEFAULT);
				return result;

			} catch (Exception e) {
				Logger.logErrorWithTag("SE.DO_ENCRYPT_BASE64(...)", e.getLocalizedMessage());
				return result;
			}
		}
	}

	public static String decryptFromBase64(String content) {
		String result = "";
		if (content == null) {
			return result;
		} else {
			try {
				byte[] buffer = Base64.decode(content, Base64.DEFAULT);

				// Decrypts the whole decoded buffer, from offset 0 to its length.
				byte[] decryptedData = CryptoUtil.getInstance().decrypt(buffer, 0, buffer.length);

				// If decrypt returned null (empty or undecryptable input), this constructor throws
				// and the catch returns an empty string.
				result = new String(decryptedData, "utf-8");
				return result;
			} catch (Exception e) {
				Logger.logErrorWithTag("SE.DO_DECRYPT_BASE64(...)", e.getLocalizedMessage());
				return result;
			}
		}

	}
	//AES 加解密 
	private void init() {
		try {

			// KEY's 16 ASCII bytes give an AES-128 key.
			byte[] raw = KEY.getBytes("ASCII");
			keySpec = new SecretKeySpec(raw, "AES");
			encryptCipher = Cipher.getInstance("AES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
			decryptCipher = Cipher.getInstance("AES");
			decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
		} catch (Exception e) {
			// On failure the ciphers stay null, so encrypt and decrypt fall into their catch
			// blocks and return null.
			Logger.logErrorWithTag("init() - ", e.getLocalizedMessage());
		}
	}

	/**
	 * 数据加密
	 * 
	 * @param data
	 *            需要加密的明文数据
	 * @return byte[]
	 */
	public byte[] encrypt(byte[] data) {
		byte[] encryptedData = null;
		// Null or zero-length input skips the cipher and returns null.
		if (data != null && data.length > 0) {
			try {
				encryptedData = encryptCipher.doFinal(data);
			} catch (Exception e) {
				Logger.logErrorWithTag("SE.encrypt(...)", e.getLocalizedMessage());
			}
		}
		return encryptedData;
	}

	/**
	 * 数据解密
	 * 
	 * @param data
	 *            需要解密的密文数据
	 * @return byte[]
	 */
	public byte[] decrypt(byte[] data, int off, int len) {
		byte[] decryptedData = null;
		// Only len is checked; off and len must lie within data, or doFinal throws and null is
		// returned.
		if (data != null && len > 0) {
			try {
				decryptedData = decryptCipher.doFinal(data, off, len);
			} catch (Exception e) {
				Logger.logErrorWithTag("SE.decrypt(...)", e.getLocalizedMessage());
			}
		}
		return decryptedData;
	}

}
