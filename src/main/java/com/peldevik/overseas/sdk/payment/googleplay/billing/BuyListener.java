/*
 * Receives launchPurchaseFlow's outcome; purchase is null unless the result succeeded.
 */
package com.peldevik.overseas.sdk.payment.googleplay.billing;

public interface BuyListener
{
	void onPurchaseFinished(IabResult result, Purchase purchase);
}
