/*
 * Sends the report in the background. It reads the stored attachments into the static draft. When
 * a test case is running and the report view's isDetached is true, it also copies that test case's
 * rid into the draft. It then posts the issue with the session's access token and user id. The
 * response comes back through SendCallbackAdapter. Any exception is printed and the progress
 * dialog is dismissed here.
 */
package com.sysabex.sdk.controller;

import android.app.ProgressDialog;

import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.model.User;
import com.sysabex.sdk.net.WebClient;
import com.sysabex.sdk.storage.ScreenshotStore;

import java.util.List;

final class SendThread extends Thread
{
    SendClickListener parent;
    private final ProgressDialog dialog;

    SendThread(SendClickListener parent, ProgressDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    final public void run()
    {
        try
        {
            List attachments = ScreenshotStore.getInstance(parent.presenter.screen)
                    .readAsAttachments();

            // Attachments are set before posting so the request carries them.
            ReportPresenter.reportDraft.setAttachments(attachments);
            TestCase tc = parent.presenter.session.getTestCase();
            if (tc != null && parent.presenter.reportView.isDetached())
            {
                ReportPresenter.reportDraft.setRid(tc.getRid());
            }

            WebClient.postIssue(parent.presenter.session.getAccessToken(), parent.presenter.session.getUserId(), ReportPresenter.reportDraft, false,
                                new SendCallbackAdapter(this, dialog));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Without this, the non-cancelable dialog would stay up after a failure.
            dialog.dismiss();
        }
    }
}
