/*
 * Receives InputPanel's entered text on submit, or a signal that input was cancelled.
 */
package com.sysabex.sdk.ui;

public interface InputCallback {

    void onSubmit(String text);

    void onCancel();
}
