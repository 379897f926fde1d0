/*
 * Positive answer of the save prompt: finishes the list screen with result -1 and an empty intent,
 * and does not touch the stored attachment.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;

final class CloseWithoutResultAction implements Runnable {

    private SaveClickListener listener;

    CloseWithoutResultAction(SaveClickListener callback) {
        listener = callback;
    }

    @Override
    public final void run() {
        listener.owner.screen.setResult(-1, new Intent());
        listener.owner.screen.finish();
    }
}
