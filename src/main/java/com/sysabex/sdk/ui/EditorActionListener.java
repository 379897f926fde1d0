/*
 * Keyboard action handler for InputPanel's text field. The Done action submits the field's current
 * text to the panel's callback.
 */
package com.sysabex.sdk.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {

    private InputPanel owner;

    EditorActionListener(InputPanel owner) {
        this.owner = owner;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean result = false;
        // Returns true only after a submit. Any other action, or a missing callback, returns false
        // so the default handling of the action continues.
        if (actionId == EditorInfo.IME_ACTION_DONE && owner.listener != null) {
            owner.listener.onSubmit(owner.input.getText().toString());
            result = true;
        }
        return result;
    }
}
