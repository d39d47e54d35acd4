/*
 * Encrypts and decrypts byte arrays with AES, using one pair of Cipher objects that the static
 * initializer builds once from a fixed 16-character key. encrypt and decrypt return null for null
 * or empty input. They also log the error and return null when the cipher throws. NetworkClient
 * uses them for request and response bodies.
 */
package com.peldevik.overseas.sdk.core;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
	/**
	 * The ASCII bytes of this string are the key material; 16 characters give a 128-bit AES key.
	 */
	private static String secretKey = "YOUR_AES_KEY_16B";
	/**
	 * Both ciphers are shared by every caller of encrypt and decrypt.
	 */
	static private Cipher encryptCipher;

	static private Cipher decryptCipher;

	public static byte[] decrypt(byte[] encryptedData) {
		byte[] decryptedData = null;
		if (encryptedData != null && encryptedData.length != 0) {
			try {
				decryptedData = decryptCipher.doFinal(encryptedData);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logError(e.getLocalizedMessage());
			}
		}
		return decryptedData;
	}

	public static byte[] encrypt(byte[] unEncryptedData) {
		byte[] encryptedData = null;
		if (unEncryptedData != null && unEncryptedData.length != 0) {
			try {
				encryptedData = encryptCipher.doFinal(unEncryptedData);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logError(e.getLocalizedMessage());
			}
		}
		return encryptedData;
	}

	static {
		// If key setup throws, the exception is only printed and both ciphers stay null. Later
		// encrypt or decrypt calls then fail inside their try blocks and return null.
		try {
			byte[] keyBytes = secretKey.getBytes("ASCII");
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

			encryptCipher = Cipher.getInstance("AES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

			decryptCipher = Cipher.getInstance("AES");
			decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
