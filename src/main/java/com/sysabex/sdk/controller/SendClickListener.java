/*
 * Checks the static draft before sending. An incomplete draft gets a dialog naming the missing
 * summary, description or both. A complete one shows a non-cancelable progress dialog and starts
 * SendThread, which does the upload.
 */
package com.sysabex.sdk.controller;

import android.app.ProgressDialog;
import android.view.View;

import com.sysabex.sdk.ui.DialogHelper;

final class SendClickListener implements View.OnClickListener
{
    ReportPresenter presenter;

    SendClickListener(ReportPresenter reportPresenter)
    {
        this.presenter = reportPresenter;
    }

    @Override
    final public void onClick(View v)
    {
        if (!ReportPresenter.reportDraft.isComplete())
        {
            boolean titleEmpty = !ReportPresenter.reportDraft.hasSubject();
            boolean descriptionEmpty = !ReportPresenter.reportDraft.hasDescription();
            String msg;
            if (titleEmpty && descriptionEmpty)
            {
                msg = "Please fill summary and description";
            }
            else if (titleEmpty)
            {
                msg = "Please fill summary";
            }
            else
            {
                // Reached when the summary is present, so the description is the field reported.
                msg = "Please fill description";
            }

            DialogHelper.showDialog(presenter.screen, msg, null);
        }
        else
        {
            ProgressDialog dialog = new ProgressDialog(presenter.screen);
            dialog.setMessage("Sending...");
            // Not cancelable, so the user cannot leave mid-send. SendResultRunnable, or
            // SendThread's error path, dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            Thread t = new SendThread(this, dialog);
            // start, not run, so the network work happens off the UI thread.
            t.start();
        }
    }
}
