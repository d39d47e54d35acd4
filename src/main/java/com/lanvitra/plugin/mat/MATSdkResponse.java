/*
 * Receives MobileAppTracker result callbacks and logs successes and failures under the MATSDK tag;
 * enqueued reference IDs are ignored.
 */
package com.lanvitra.plugin.mat;

import android.util.Log;

import com.mobileapptracker.MATResponse;

import org.json.JSONObject;

public class MATSdkResponse implements MATResponse {
	
	private final static String LOG_TAG = "MATSDK";
	@Override
	public void enqueuedActionWithRefId(String refId) {
		
	}

	@Override
	public void didSucceedWithData(JSONObject data) {
		// data must be non-null, since toString is called on it directly.
		Log.d(LOG_TAG, "MAT.Success" + data.toString());
	}

	@Override
	public void didFailWithError(JSONObject error) {
		Log.d(LOG_TAG, "MAT.Failure" + error.toString());
	}

}
