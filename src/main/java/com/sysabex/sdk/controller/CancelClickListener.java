/*
 * Handles the list screen's title bar action: it sets result -1 with an intent carrying no extras
 * and closes the screen, so the caller gets no path.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private AttachmentListScreen owner;

    CancelClickListener (AttachmentListScreen screen){
        owner = screen;
    }

    @Override
    public final void onClick(View view) {
        owner.screen.setResult(-1, new Intent());
        owner.screen.finish();
    }
}
