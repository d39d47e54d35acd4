// Stand-in for the VK SDK's utilities (com.vk.sdk.util.VKUtil): the SHA-1 fingerprint, in upper-case hex,
// of each signing certificate PackageManager gives for the package (none: an empty array; unknown package: null).
package com.vk.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VKUtil
{
	public static String[] getCertificateFingerprint(Context context, String packageName)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = (info.signatures == null) ? new Signature[0] : info.signatures;
			String[] fingerprints = new String[signatures.length];
			for (int i = 0; i < signatures.length; i++)
			{
				StringBuilder hex = new StringBuilder();
				for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[i].toByteArray()))
					hex.append(String.format("%02X", b));
				fingerprints[i] = hex.toString();
			}
			return fingerprints;
		}
		catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e)
		{
			return null;
		}
	}
}
