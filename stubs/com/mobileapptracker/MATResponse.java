// Stand-in for the MobileAppTracker attribution service's delegate (com.mobileapptracker.MATResponse).
package com.mobileapptracker;

import org.json.JSONObject;

public interface MATResponse
{
	void enqueuedActionWithRefId(String refId);

	void didSucceedWithData(JSONObject data);

	void didFailWithError(JSONObject error);
}
