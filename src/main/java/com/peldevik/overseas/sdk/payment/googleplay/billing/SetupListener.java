/*
 * Callback that receives the result of setting up billing.
 */
package com.peldevik.overseas.sdk.payment.googleplay.billing;

public interface SetupListener
{
	void onSetupFinished(IabResult result);
}
