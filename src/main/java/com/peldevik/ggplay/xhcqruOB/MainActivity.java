/*
 * Unity host activity that calls init on JPushSdk, then CmgeSdk, then VKontakte once when created.
 * On resume it calls CmgeSdk.show with offsets 0 and 300, and on pause it calls CmgeSdk.hide, each
 * time before the superclass call.
 */
package com.peldevik.ggplay.xhcqruOB;

import android.os.Bundle;

import com.lanvitra.cmge.CmgeSdk;
import com.lanvitra.jpush.JPushSdk;
import com.lanvitra.share.VKontakte;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JPushSdk.init();
        CmgeSdk.init();

        // VK
		VKontakte.init(this);
	}

	@Override
	protected void onResume() {
		CmgeSdk.show(this.getBaseContext(), 0, 300);
		super.onResume();
	}

	@Override
	protected void onPause() {
		CmgeSdk.hide(this.getBaseContext());
		super.onPause();
	}
}
