// Stand-in for Google Play services' exception (com.google.android.gms.common.GooglePlayServicesRepairableException):
// Play services is installed but the user can repair it (here: it is disabled).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception
{
	/**
	 * connectionStatusCode is dropped here; the Play services class returns it from
	 * getConnectionStatusCode.
	 */
	public GooglePlayServicesRepairableException(int connectionStatusCode, String message)
	{
		super(message);
	}
}
