/*
 * On each type spinner pick, restyles the shown row as grey "Type: <label>" and stores that
 * option's id as the draft's tracker id. For example, position 0 shows "Type: Bug" and sets
 * tracker id 1. A null view or negative position is ignored.
 */
package com.sysabex.sdk.controller;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class TypeSelectionListener implements AdapterView.OnItemSelectedListener
{
    private ReportPresenter presenter;

    TypeSelectionListener(ReportPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    final public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        if (position >= 0 && view != null)
        {
            String label = presenter.typeOptions.get(position).second;
            TextView item = (TextView)view;

            item.setTextColor(Color.rgb(103, 103, 103));
            item.setText("Type" + ": " + label);
            ReportPresenter.reportDraft.setTrackerId(presenter.typeOptions.get(position).first);
        }
    }

    @Override
    final public void onNothingSelected(AdapterView<?> parent) { }
}
