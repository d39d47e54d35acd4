/*
 * Connects the game's Unity layer to an account and payment SDK through a message queue. Each
 * public entry point packs its arguments into a Message and posts it to one shared Handler.
 * handleMessage dispatches on msg.what to the matching call* method, which invokes CmgeSdkManager.
 * Login and pay results arrive later through listeners and go to the Unity object named by
 * UNITY_OBJ as one string: the result code, a space, then a payload. init must run first, on a
 * thread that has a Looper, because every posting method dereferences the Handler it creates.
 */
package com.lanvitra.cmge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.ILoginCallback;
import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.payment.CmgePayListener;
import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class CmgeSdk
{

	/**
	 * Name of the Unity GameObject that receives every callback string sent from this class.
	 */
	final static String		UNITY_OBJ	= "Platform";
	static final String		TAG			= "cmge";

	private final static int	MSG_LOGIN	= 1;
	private final static int	MSG_RECORD	= 2;
	private final static int	MSG_SHOW	= 3;
	private final static int	MSG_HIDE	= 4;
	private final static int	MSG_PAY		= 5;
	private final static int	MSG_QUIT	= 6;

	/**
	 * Assigned only by init, so any posting method called before init throws NullPointerException.
	 */
	private static Handler		handler		= null;
	/**
	 * show reads this flag directly, while callShow and callHide write it on the Handler's thread;
	 * volatile makes the latest write visible to show.
	 */
	private static volatile boolean	isShow		= false;

	public static void init()
	{
		// A Handler built with no Looper argument binds to the calling thread's Looper, so the
		// call* methods run on that thread in the order the messages were posted.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case MSG_LOGIN:
					callLogin((Context) msg.obj);
					break;
				case MSG_RECORD:
					callRecord((Context) msg.obj);
					break;
				case MSG_SHOW:
					callShow((Context) msg.obj, msg.getData());
					break;
				case MSG_HIDE:
					callHide((Context) msg.obj);
					break;
				case MSG_PAY:
					callPay((Context) msg.obj, msg.getData());
					break;
				case MSG_QUIT:
					callQuit((Context) msg.obj);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * goto CMGE SDK login activity.
	 * @param activity
	 */
	public static void login(Activity activity)
	{
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		// The Activity's base context, not the Activity itself, travels in the message and reaches
		// the SDK.
		msg.obj = activity.getBaseContext();
		handler.sendMessage(msg);
	}

	public static void callLogin(Context context)
	{
		CmgeSdkManager.getInstance().launchLoginActivity(context, new ILoginCallback()
		{
			@Override
			public void callback(int resultCode, String reason, LoginResult data)
			{
				Log.d(TAG, "login " + resultCode + " " + reason);
				// Code 0 means success: the LoginResult fields are packed into JSON, so Unity
				// receives for example 0, a space, then the JSON text, with timestamp stored as a
				// string.
				if (resultCode == 0)
				{
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("userId", data.userId);
						jo.put("userName", data.userName);
						jo.put("isVIP", data.isVIP);
						jo.put("supportSmsPrices", data.supportSmsPrices);
						jo.put("timestamp", String.valueOf(data.timestamp));
						jo.put("sign", data.sign);
					}
					catch (JSONException e)
					{
						// If a put fails, whatever fields were added before the failure are still
						// sent below.
						e.printStackTrace();
					}
					UnityPlayer.UnitySendMessage(UNITY_OBJ, "LoginCallback", resultCode + " " + jo.toString());
				}
				else if (resultCode == -2)
				{
					// Any non-zero code sends the code and the SDK's reason text instead of user
					// data.
					UnityPlayer.UnitySendMessage(UNITY_OBJ, "LoginCallback", resultCode + " " + reason);
				}
				else
				{
					UnityPlayer.UnitySendMessage(UNITY_OBJ, "LoginCallback", resultCode + " " + reason);
				}
			}
		});
	}

	/**
	 * call when should quit game.
	 * @param context
	 */
	public static void quit(Context context)
	{
		Message msg = new Message();
		msg.what = MSG_QUIT;
		// Unlike login and the controller methods, quit passes the given context on unchanged.
		msg.obj = context;
		handler.sendMessage(msg);
	}

	public static void callQuit(Context context)
	{
		CmgeSdkManager.getInstance().onGameQuit(context);
	}

	/**
	 * record available user.
	 * @param context
	 */
	public static void recordValidUser(Context context)
	{
		Message msg = new Message();
		msg.what = MSG_RECORD;
		msg.obj = context;
		handler.sendMessage(msg);
	}

	public static void callRecord(Context context)
	{
		CmgeSdkManager.getInstance().recordValidUser(context);
	}

	/**
	 * show the dragon float icon.
	 * @param activity the Activity whose base context is used.
	 * @param x pix.
	 * @param y pix.
	 */
	public static void showDragonController(Activity activity, int x, int y)
	{
		Message msg = new Message();
		msg.what = MSG_SHOW;
		msg.obj = activity.getBaseContext();
		Bundle b = new Bundle();
		b.putInt("x", x);
		b.putInt("y", y);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/**
	 * Called directly rather than through the Handler, so the SDK is reached on the caller's
	 * thread; it redisplays the controller only if the last queued request was a show.
	 */
	public static void show(Context context, int x, int y)
	{
		if (isShow)
			CmgeSdkManager.getInstance().showDragonController(context, x, y);
	}

	public static void callShow(Context context, Bundle data)
	{
		// Set before the SDK call so that later calls to show know the controller should be
		// visible.
		isShow = true;
		CmgeSdkManager.getInstance().showDragonController(context, data.getInt("x"), data.getInt("y"));
	}

	/**
	 * hide the dragon float icon.
	 * @param activity
	 */
	public static void hideDragonController(Activity activity)
	{
		Message msg = new Message();
		msg.what = MSG_HIDE;
		msg.obj = activity.getBaseContext();
		handler.sendMessage(msg);
	}

	/**
	 * Like show, this bypasses the Handler, and it leaves isShow unchanged, so a later show still
	 * redisplays the controller.
	 */
	public static void hide(Context context)
	{
		CmgeSdkManager.getInstance().hideDragonController(context);
	}

	public static void callHide(Context context)
	{
		isShow = false;
		CmgeSdkManager.getInstance().hideDragonController(context);
	}

	public static void pay(Context context, String serverId, String serverName, String roleId, String roleName,
			String feePointId, String title, String callbackInfo)
	{
		Message msg = new Message();
		msg.what = MSG_PAY;
		msg.obj = context;
		Bundle b = new Bundle();
		b.putString("serverId", serverId);
		b.putString("serverName", serverName);
		b.putString("roleId", roleId);
		b.putString("roleName", roleName);
		b.putString("feePointId", feePointId);
		b.putString("title", title);
		// The key spelling callBackInfo must stay identical to the one read back in callPay.
		b.putString("callBackInfo", callbackInfo);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public static void callPay(Context context, Bundle data)
	{
		CmgeSdkManager.getInstance().pay(context, data.getString("serverId"), data.getString("serverName"),
				data.getString("roleId"), data.getString("roleName"), data.getString("feePointId"),
				data.getString("title"), data.getString("callBackInfo"), new CmgePayListener()
				{
					@Override
					public void onPayFinish(PayCallbackInfo callback)
					{
						Log.d(TAG, "pay " + callback.statusCode + " " + callback.toString());
						// Status 0 sends the description and fee point id as JSON; any other
						// status sends the callback's toString text after the code.
						if (callback.statusCode == 0)
						{
							JSONObject jo = new JSONObject();
							try
							{
								jo.put("desc", callback.desc);
								jo.put("feePointId", callback.feePointId);
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
							UnityPlayer.UnitySendMessage(UNITY_OBJ, "PayCallback", callback.statusCode + " "
									+ jo.toString());
						}
						else
						{
							UnityPlayer.UnitySendMessage(UNITY_OBJ, "PayCallback", callback.statusCode + " "
									+ callback.toString());
						}
					}
				});
	}
}
