/*
 * Runs on the presenter's handler. It closes the progress dialog first, then hands the response to
 * ReportPresenter.handleSendResult, with the presenter reached through the callback, its send
 * thread and that thread's click listener.
 */
package com.sysabex.sdk.controller;

import android.app.ProgressDialog;

import com.sysabex.sdk.net.api.ApiResponse;

final class SendResultRunnable implements Runnable
{
    private SendCallbackAdapter callback;
    private final ProgressDialog dialog;
    private final ApiResponse result;

    SendResultRunnable(SendCallbackAdapter sendCallbackAdapter,
                       ProgressDialog dialog, ApiResponse result)
    {
        callback = sendCallbackAdapter;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    final public void run()
    {
        dialog.dismiss();
        ReportPresenter.handleSendResult(callback.task.parent.presenter, result);
    }
}
