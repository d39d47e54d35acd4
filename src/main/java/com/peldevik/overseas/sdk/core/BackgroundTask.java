/*
 * Runs doInBackground on a new thread for each execute call. TaskRunner then either calls
 * onBackgroundDone on that thread or posts onResult with the result to getActivity's UI thread.
 */
package com.peldevik.overseas.sdk.core;

import android.app.Activity;

public abstract class BackgroundTask {
    // When set, the result is not delivered to the UI thread
    boolean skipUi = false;
    private Thread worker = null;

    public void setSkipUi(boolean skipUi) {
        this.skipUi = skipUi;
    }

    protected abstract Object doInBackground();

    protected abstract void onBackgroundDone();

    protected abstract void onResult(Object result);

    public abstract Activity getActivity();

    public void execute() {
        worker = new Thread(new TaskRunner(this));
        worker.start();
    }
}
