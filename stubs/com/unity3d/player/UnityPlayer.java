// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): UnitySendMessage keeps and logs
// what the game's scripts would receive, so tests and the start command can read it from messages.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer
{
	/** Every message sent to the game, in order, as { object, method, message }. */
	public static final List<String[]>	messages	= Collections.synchronizedList(new ArrayList<String[]>());

	public static void UnitySendMessage(String object, String method, String message)
	{
		messages.add(new String[] { object, method, message });
		Log.i("Unity", object + "." + method + "(\"" + message + "\")");
	}
}
