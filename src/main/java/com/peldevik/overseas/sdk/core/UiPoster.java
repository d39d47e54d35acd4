/*
 * Carries a worker's result to the UI thread and hands it to the owning task's onResult.
 */
package com.peldevik.overseas.sdk.core;

class UiPoster implements Runnable {
    final TaskRunner runner;
    final Object result;

    UiPoster(TaskRunner runner, Object result) {
        this.runner = runner;
        this.result = result;
    }

    @Override
    public void run() {
        runner.task.onResult(result);
    }
}
