/*
 * Passes a fetchPlan reply to the model's success listener as it stands when the reply arrives,
 * and does nothing when that listener is null.
 */
package com.torrebex.android.pear;

import org.json.JSONObject;

final class ProxyJsonListener implements JsonListener {
    private LibraryModel libraryModel;


    ProxyJsonListener(final LibraryModel libraryModel) {
        this.libraryModel = libraryModel;
    }

    @Override
    public final void onSuccess(JSONObject jsonObjectReturned) {
        if (libraryModel.successListener != null) {
            libraryModel.successListener.onSuccess(jsonObjectReturned);
        }
    }
}
