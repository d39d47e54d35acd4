/*
 * Receives consumeAsync's outcome on the main thread, together with the purchase passed in.
 */
package com.peldevik.overseas.sdk.payment.googleplay.billing;

public interface ConsumeListener
{
	void onConsumeFinished(Purchase purchase, IabResult result);
}
