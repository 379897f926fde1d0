/*
 * Opens the text-entry screen (key 11) with the current summary, hint "Summary" and a multi-line
 * text input type, under request 1025. ReportPresenter.onScreenResult turns the returned text into
 * the draft's subject.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

import com.sysabex.sdk.SysabexScreen;

final class TitleClickListener implements View.OnClickListener
{
    private ReportPresenter presenter;

    TitleClickListener(ReportPresenter rp)
    {
        this.presenter = rp;
    }

    @Override
    final public synchronized void onClick(View v)
    {
        Intent i = new Intent(presenter.screen, SysabexScreen.class);
        i.putExtra("activity_key", 11);
        i.putExtra("iput_text_type_key", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        i.putExtra("text_key", presenter.reportView.getIssueTitle());
        i.putExtra("hint_key", "Summary");

        presenter.startForResult(i, 1025);
    }
}
