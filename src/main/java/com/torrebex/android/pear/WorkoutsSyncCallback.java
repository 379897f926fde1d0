/*
 * Library sync success handler that updates WorkoutsFragment from the response. It returns early
 * when logService is null or the fragment is no longer attached to an activity; otherwise it reads
 * new plans from the response, checks for downloads, rebuilds the adapter and refreshes the
 * cursors, in that order.
 */
package com.torrebex.android.pear;

import org.json.JSONObject;

final class WorkoutsSyncCallback implements JsonListener {
    private WorkoutsFragment fragment;

    WorkoutsSyncCallback(WorkoutsFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(JSONObject response) {

        // The response is turned into text before any check, so it must be non-null.
        WorkoutsFragment.log("syncLibrary()"
                + " PEARAPIManager.SuccessCallback onSuccess" + " response: \n"
                + response.toString() + "\n");

        if (fragment.logService == null) {
            WorkoutsFragment.log("syncLibrary "
                    + "SuccessCallbac() logService is null");
            return;
        }
        if (fragment.getActivity() == null) {
            WorkoutsFragment.log("syncLibrary "
                    + "SuccessCallbac() activity is null");
            return;
        }
        fragment.getNewPlans(response);

        fragment.checkForDownloads();

        fragment.rebuildAdapterIfPlansLoaded();

        fragment.refreshCursors();

    }
}
