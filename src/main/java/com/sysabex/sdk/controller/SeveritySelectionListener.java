/*
 * On each severity spinner pick, restyles the shown row as grey "Severity: <label>" and stores
 * that option's id as the draft's priority. For example, position 3 shows "Severity: Urgent" and
 * sets priority 4. A null view or negative position is ignored.
 */
package com.sysabex.sdk.controller;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class SeveritySelectionListener implements AdapterView.OnItemSelectedListener
{
    private ReportPresenter presenter;

    SeveritySelectionListener(ReportPresenter host)
    {
        presenter = host;
    }

    @Override
    final public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        if (position >= 0 && view != null)
        {
            String selected = presenter.severityOptions.get(position).second;
            TextView s = (TextView)view;
            s.setTextColor(Color.rgb(103, 103, 103));
            s.setText("Severity" + ": " + selected);
            ReportPresenter.reportDraft.setPriority(presenter.severityOptions.get(position).first);
        }
    }

    @Override
    final public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
