// Stand-in for the VK SDK's error (com.vk.sdk.api.VKError).
package com.vk.sdk.api;

public class VKError
{
	public static final int	VK_CANCELED	= -1;

	public final String		errorMessage;

	public VKError(int errorCode, String errorMessage)
	{
		// errorCode is dropped here; the VK SDK's VKError keeps it in errorCode.
		this.errorMessage = errorMessage;
	}
}
