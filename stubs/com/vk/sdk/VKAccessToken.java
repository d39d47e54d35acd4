// Stand-in for the VK SDK's access token (com.vk.sdk.VKAccessToken): the signed-in user's id,
// expired once expiresIn seconds (0: never) have passed since it was made.
package com.vk.sdk;

public class VKAccessToken
{
	public final String	userId;
	public final int	expiresIn;
	public final long	created	= System.currentTimeMillis();

	/**
	 * accessToken is dropped here; the VK SDK's token keeps it in its accessToken field.
	 */
	public VKAccessToken(String userId, String accessToken, int expiresIn)
	{
		this.userId = userId;
		this.expiresIn = expiresIn;
	}

	public boolean isExpired()
	{
		return expiresIn > 0 && System.currentTimeMillis() > created + expiresIn * 1000L;
	}
}
