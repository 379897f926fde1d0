/*
 * Receives the index picked in the dialog and decides whether it confirms an action or is passed
 * on unchanged as an index.
 */
package com.sysabex.sdk.ui;

final class ConfirmResultListener implements PageIndexListener {

    private ConfirmClickListener owner;

    ConfirmResultListener(ConfirmClickListener owner) {
        this.owner = owner;
    }

    public final void onIndexChanged(int index) {
        // Index 1 on a test of type 1 runs onConfirm. Every other index or type, and also index 1
        // when no action listener exists, goes to resultCallback if one is set.
        if(owner.owner.test.getType() == 1 && index == 1 && owner.owner.actionListener != null) {
            owner.owner.actionListener.onConfirm();
        } else if(owner.owner.resultCallback != null) {
            owner.owner.resultCallback.onIndexChanged(index);
        }
    }
}
