// Stand-in for Google Play services' exception (com.google.android.gms.common.GooglePlayServicesNotAvailableException):
// Play services is not installed on the device.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception
{
	/**
	 * errorCode is dropped here; the Play services class keeps it in its errorCode field.
	 */
	public GooglePlayServicesNotAvailableException(int errorCode)
	{
	}
}
