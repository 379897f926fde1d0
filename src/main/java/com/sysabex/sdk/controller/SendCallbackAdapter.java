/*
 * Receives the send response on whichever thread WebClient calls it. It then posts a
 * SendResultRunnable to the presenter's handler, so the dialog is dismissed and the result handled
 * there.
 */
package com.sysabex.sdk.controller;

import android.app.ProgressDialog;

import com.sysabex.sdk.net.ResponseListener;
import com.sysabex.sdk.net.api.ApiResponse;

final class SendCallbackAdapter implements ResponseListener
{
    final SendThread task;
    private final ProgressDialog dialog;

    SendCallbackAdapter(SendThread sendThread, ProgressDialog dialog)
    {
        this.task = sendThread;
        this.dialog = dialog;
    }

    @Override
    final public void onResponse(ApiResponse response)
    {
        task.parent.presenter.handler.post(new SendResultRunnable(this, dialog, response));
    }
}
