/*
 * Declares one no-argument callback that implementers run when a confirmation is chosen.
 */
package com.sysabex.sdk.ui;

public interface ActionCallback {

    void onConfirm();
}
