/*
 * Callback that receives a billing query's result and the inventory it built.
 */
package com.peldevik.overseas.sdk.payment.googleplay.billing;

public interface QueryListener
{
	void onQueryFinished(IabResult result, Inventory inventory);
}
