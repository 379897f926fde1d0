/*
 * Edit button handler: opens the shown attachment in a new SysabexScreen, started for result with
 * request code 10. Its activity_key of 4 makes ScreenFactory build ImageEditScreen.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.view.View;

import com.sysabex.sdk.SysabexScreen;

final class EditClickListener implements View.OnClickListener {

    private AttachmentListScreen owner;

    EditClickListener(AttachmentListScreen screen) {
        owner = screen;
    }

    @Override
    public final void onClick(View view) {

        // The index is used without a bounds check, so it must point into attachments.
        int index = owner.listView.getPageCount();
        String path = (String) owner.attachments.get(index);

        Intent intent = new Intent(owner.screen, SysabexScreen.class);
        intent.putExtra("com.sysabex.lib.path_key", path);
        intent.putExtra("activity_key", 4);

        owner.startForResult(intent, 10);
    }
}
