/*
 * Worker-thread body for BackgroundTask: runs the background work, then delivers completion
 * according to skipUi.
 */
package com.peldevik.overseas.sdk.core;

class TaskRunner implements Runnable {
    final BackgroundTask task;

    TaskRunner(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Object obj = task.doInBackground();

        // skipUi is read only after doInBackground returns, so setting it mid-run still diverts
        // delivery; a null activity drops the result.
        if (task.skipUi) {
            task.onBackgroundDone();
        } else if (task.getActivity() != null) {
            task.getActivity().runOnUiThread(new UiPoster(this, obj));
        }
    }
}
