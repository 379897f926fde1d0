/*
 * Opens the text-entry screen (key 11), prefilled with the current description and hinted
 * "Description", under request 1026. ReportPresenter.onScreenResult then copies the edited text
 * back into the view and the draft.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.view.View;

import com.sysabex.sdk.SysabexScreen;

final class DescriptionClickListener implements View.OnClickListener
{
    private ReportPresenter presenter;

    DescriptionClickListener(ReportPresenter pres)
    {
        this.presenter = pres;
    }

    @Override
    final public void onClick(View v)
    {
        Intent i = new Intent(presenter.screen, SysabexScreen.class);
        i.putExtra("activity_key", 11);
        i.putExtra("text_key", presenter.reportView.getComments());
        i.putExtra("hint_key", "Description");

        presenter.startForResult(i, 1026);
    }
}
