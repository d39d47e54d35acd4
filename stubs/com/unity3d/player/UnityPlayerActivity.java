// Stand-in for the Unity engine's host activity (com.unity3d.player.UnityPlayerActivity): an Activity whose
// content is an empty view where the game's surface would be.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}
}
