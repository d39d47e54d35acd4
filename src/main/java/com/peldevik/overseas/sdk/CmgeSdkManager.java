/*
 * Process-wide singleton facade that the game calls for login, account switching, payment, the
 * floating controller and session cleanup. Login and payment forward to activity start helpers.
 * The controller methods turn an Activity into its base context before using the context-keyed
 * DragonController. onGameQuit hides the controller, clears its static visibility flag and clears
 * the stored session.
 */
package com.peldevik.overseas.sdk;

import android.app.Activity;
import android.content.Context;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.device.ResultInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.login.DragonController;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.login.account.LoginRequestService;
import com.peldevik.overseas.sdk.payment.CmgePayListener;
import com.peldevik.overseas.sdk.payment.PayActivity;

public class CmgeSdkManager {
	private static CmgeSdkManager instance;

	private CmgeSdkManager() {
	}

	/**
	 * Creates the single instance lazily; synchronized so that two threads cannot each create one.
	 */
	public static synchronized CmgeSdkManager getInstance() {
		if (instance == null) {
			instance = new CmgeSdkManager();
		}
		return instance;
	}

	public void hideDragonController(Context context) {
		Logger.logError("hideDragonController() called in Thread => " + Thread.currentThread().getId());
		// An Activity is replaced by its base context, so the controller lookup gets a base
		// context whether the caller passes the activity or a context.
		if (context instanceof Activity) {
			context = ((Activity) context).getBaseContext();
			Logger.logError("hideDragonController() called by Activity");
		}else {
			Logger.logError("hideDragonController() called by Context");
		}
		DragonController.getInstance(context).detach();
	}

	/**
	 * 启动登录Activity
	 */
	public void launchLoginActivity(Context context, ILoginCallback callback) {
		Logger.logError("launchLoginActivity() called in Thread => " + Thread.currentThread().getId());
		// A null context or callback turns the call into a silent no-op, so the caller never gets
		// a callback.
		if ((context == null) || (callback == null)) {
			return;
		}
		LoginActivity.start(context, false, callback);
	}

	public void onGameQuit(Context context) {
		hideDragonController(context);
		DragonController.sVisible = false;
		SessionInfo.clearSession(context);
	}

	public void pay(Context context, String gameId, String gameName, String serverId, String productId, String feePointId, String goodName, String orderEx, CmgePayListener callback) {
		PayActivity.start(context, gameId, gameName, serverId,  productId, feePointId, goodName, orderEx, callback);
	}

	public int recordValidUser(Context context) {
		ResultInfo result = LoginRequestService.getInstance(context).requestValidUser();
		// Returns 0 only when a result exists and its code is 0; a null result or any other code
		// gives -1.
		return result != null && result.code == 0 ? 0 : -1;
	}

	public void showDragonController(Context context, int x, int y) {
		Logger.logError("showDragonController() called in Thread => " + Thread.currentThread().getId());
		if (context instanceof Activity) {
			context = ((Activity) context).getBaseContext();
			Logger.logError("showDragonController() called by Activity");
		}else {
			Logger.logError("showDragonController() called by Context");
		}
		DragonController.getInstance(context).tryShow(x, y);
	}

	public void switchLoginAccount(Context context, boolean paramBoolean, ILoginCallback callback) {
		Logger.logError("switchLoginAccount() called in Thread => " + Thread.currentThread().getId());
		if ((context == null) || (callback == null)) {
			return;
		}
		// Same checks as launchLoginActivity, but starts the login screen with true instead of
		// false.
		LoginActivity.start(context, true, callback);
	}
}
