/*
 * Counts down once a second on the AsyncTask worker thread and pushes each value to the auto login
 * dialog. If the count reaches zero without LoginView.autoLoginCancelled being set, it starts an
 * account login.
 */
package com.peldevik.overseas.sdk.login.management;

import android.os.AsyncTask;

import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.core.Logger;

class AutoLoginTask extends AsyncTask {
	final LoginView loginView;

	AutoLoginTask(LoginView loginView) {
		this.loginView = loginView;
	}

	/**
	 * Started with 3, this publishes 3, 2, 1 and returns 0. A cancel or interrupt returns the
	 * current nonzero value instead. The start must be at least 1, or the counter passes zero.
	 */
	protected Integer countdown(Integer... params) {
		int countdown = params[0];
		for (;;) {
			publishProgress(new Integer[] { Integer.valueOf(countdown) });

			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				break;
			}
			if (LoginView.autoLoginCancelled)
				break;
			countdown--;
			if (countdown == 0)
				break;
		}
		return Integer.valueOf(countdown);
	}

	protected void finishCountdown(Integer result) {
		if ((this.loginView.autoLoginDialog != null)
				&& (this.loginView.autoLoginDialog.isShowing())) {
			this.loginView.autoLoginDialog.cancel();
		}
		// The flag is reset so the next countdown is not cancelled at once.
		LoginView.autoLoginCancelled = false;
		if (result.intValue() == 0) {
			this.loginView.performLogin(SdkState.accountLoginType);
		} else
			Logger.logError("auto login cancelled");
	}

	protected void updateCountdown(Integer... params) {
		this.loginView.autoLoginDialog.setCountdown(params[0].intValue());
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return countdown((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishCountdown((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] params) {
		updateCountdown((Integer[]) params);
	}
}
