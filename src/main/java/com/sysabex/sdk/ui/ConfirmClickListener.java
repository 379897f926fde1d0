/*
 * On click, opens an ItemPickerDialog with the owning TestDetailView's context and hands the
 * picked index to a ConfirmResultListener, which refers back to this object.
 */
package com.sysabex.sdk.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    /**
     * Package-visible so ConfirmResultListener can reach the view's test and both callbacks
     * through this listener.
     */
    TestDetailView owner;

    ConfirmClickListener(TestDetailView owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        ItemPickerDialog dialog = new ItemPickerDialog(this.owner.getContext());
        dialog.setItemListener(new ConfirmResultListener(this));
        dialog.show();
    }
}
