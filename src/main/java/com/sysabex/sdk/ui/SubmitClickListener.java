/*
 * Sends the InputPanel field's current text to the panel's callback as a submit, and does nothing
 * when no callback is set. Both the title-bar Done and the Done button use it.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

    private InputPanel owner;

    SubmitClickListener(InputPanel owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onSubmit(this.owner.input.getText().toString());
        }
    }
}
