/*
 * Dialog button handler that runs the results fragment's session transaction on its log service
 * and then finishes the given activity.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.content.DialogInterface;

final class DisconnectAndFinishListener implements DialogInterface.OnClickListener {

    private WorkoutResultsFragment owner;
    private Activity activity;

    DisconnectAndFinishListener(WorkoutResultsFragment owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The transaction runs first and the activity closes after it, whichever dialog button was
        // pressed.
        owner.logService.runSessionTransaction(owner.session);
        activity.finish();
    }

}
