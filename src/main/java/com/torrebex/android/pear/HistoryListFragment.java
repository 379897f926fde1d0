/*
 * Lists logged sessions from a LogService cursor and opens the tapped one in the hosting
 * HistoryActivity. A session with a workout UUID that is not completed shows an alert instead. The
 * fragment owns the cursor and closes it when its view is destroyed.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.log.dao.Session;
import com.torrebex.android.pear.log.dao.SessionDao;

public final class HistoryListFragment extends ListFragment
{
    private LogService logService;
    private Cursor     cursor;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup parent, Bundle data)
    {
        View view = inflator.inflate(R.layout.history_list_fragment, parent, false);

        logService = LogService.getInstance(getActivity().getApplicationContext());
        // The cursor stays open for as long as the adapter reads it and is closed in
        // onDestroyView.
        cursor     = logService.getSessionsCursor();

        setListAdapter(new HistoryCellAdapter(this, getActivity(), cursor));

        return view;
    }

    @Override
    public void onListItemClick(ListView lv, View v, int position, long id)
    {
        super.onListItemClick(lv, v, position, id);

        Cursor selectedItem = (Cursor)getListAdapter().getItem(position);
        // The adapter's item is the cursor moved to the clicked row; its id column is used to load
        // the full Session.
        long   sessionId    = selectedItem.getLong(selectedItem.getColumnIndex(SessionDao.Properties.Id.columnName));
        Session session     = logService.getSession(sessionId);

        if (session.hasWorkoutUuid() && !session.isCompleted()) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.calibration_workout_not_completed)
            .setPositiveButton(android.R.string.ok, null);

            builder.show();
        }
        else {
            // The host activity must be a HistoryActivity, or this cast throws.
            HistoryActivity ha = (HistoryActivity)this.getActivity();
            ha.showSession(session);
        }
    }

    @Override
    public void onDestroyView()
    {
        logService = null;
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        super.onDestroyView();
    }
}
