package com.peldevik.overseas.sdk.payment.googleplay.billing;

/**
 * The outcome of a billing operation: the service's response code (0 is success, negative codes
 * are the helper's own) and a message.
 */
public class IabResult
{
	int		response;
	String	message;

	public IabResult(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public int getResponse()
	{
		return this.response;
	}

	public String getMessage()
	{
		return this.message;
	}

	/**
	 * Only code 0 is success; every other code, including the helper's negative ones, is a
	 * failure.
	 */
	public boolean isSuccess()
	{
		return this.response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	public String toString()
	{
		return "IabResult: " + this.message + " (response " + this.response + ")";
	}
}
