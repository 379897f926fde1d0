/*
 * Handles a tap by telling the owning InputPanel's callback that input was cancelled, and does
 * nothing while no callback is set.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private InputPanel owner;

    CancelClickListener(InputPanel owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onCancel();
        }
    }
}
