/*
 * Receives the server's reply to a plan deletion and takes no action on it. The constructor keeps
 * no reference to the model.
 */
package com.torrebex.android.pear;

import org.json.JSONObject;

final class DeletePlanSuccessListener implements JsonListener {
    DeletePlanSuccessListener(final LibraryModel libraryModel) {
    }


    @Override
    public final void onSuccess(final JSONObject jsonObjectReturned) {
        new StringBuilder("removeSKUFromLibrary delete plan success: ").append(jsonObjectReturned.toString());
    }
}
