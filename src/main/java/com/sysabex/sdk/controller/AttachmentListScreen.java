/*
 * Shows stored screenshots in a paged list, starting on the one whose path came in the intent, and
 * returns a result naming the current attachment. onCreateScreen builds the panel, then loads,
 * sorts and filters the stored paths into attachments. It then posts ScrollToSelectionAction to
 * run after layout. The click listeners and their actions read the package-visible fields path,
 * attachments and listView, and use the value of listView.getPageCount() as the index of the shown
 * item in attachments. Edit opens ImageEditScreen with request code 10, and onScreenResult reports
 * that same item as kept.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;

import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.storage.BitmapCache;
import com.sysabex.sdk.storage.ScreenshotStore;
import com.sysabex.sdk.ui.EditDeletePanel;
import com.sysabex.sdk.editor.list.ScreenshotAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Attachment list screen.
 * <p>
 * <p>
 * Open/edit/delete attachments.
 *
 */
public final class AttachmentListScreen extends BaseScreen {

    String path;
    List attachments;
    EditDeletePanel listView;
    private ScreenshotAdapter adapter;
    private View.OnClickListener deleteListener = new DeleteClickListener(this);
    private View.OnClickListener saveListener = new SaveClickListener(this);
    private View.OnClickListener cancelListener = new CancelClickListener(this);
    private View.OnClickListener editListener = new EditClickListener(this);

    protected AttachmentListScreen(SysabexScreen screen) {
        super(screen);
    }

    @Override
    public final void onCreateScreen() {

        screen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = screen.getIntent();
        path = intent.getStringExtra("com.sysabex.lib.path_key");

        View.OnClickListener editListener = this.editListener;
        View.OnClickListener deleteListener = this.deleteListener;
        listView = new EditDeletePanel(screen, editListener, deleteListener);

        screen.setContentView(listView);

        // The extra controls exist only when the caller sets can_save_delete. The title bar action
        // labelled "Save" runs cancelListener, which closes with an empty result, while the button
        // found by id 38 runs the save prompt.
        boolean canSaveDelete = screen.getIntent().getBooleanExtra("can_save_delete", false);
        if (canSaveDelete) {
            listView.getTitleBar().showAction(cancelListener, "Save");

            Button button = (Button) findView(38);
            button.setId(44);
            button.setOnClickListener(saveListener);
        }

        ScreenshotStore.getInstance(screen);
        List list = ScreenshotStore.getPaths();
        attachments = new ArrayList(list);
        Collections.sort(attachments, ScreenshotStore.getTimestampComparator());

        // Walks from the end so that removing an entry never shifts the indices still to be
        // checked. For [a, b, c] where b fails isImageName, i=2 keeps c, i=1 removes b and i=0
        // keeps a.
        for (int i = attachments.size() - 1; i >= 0; i--) {
            if (!BitmapCache.isImageName((String) attachments.get(i))) {
                attachments.remove(i);
            }
        }

        adapter = new ScreenshotAdapter(screen, attachments, null);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.addLayoutCallback(new ScrollToSelectionAction(this));
    }

    @Override
    public final boolean canGoBack() {

        boolean canGoBack;

        boolean canSaveDelete = screen.getIntent().getBooleanExtra("can_save_delete", false);
        // With can_save_delete set, back opens the save prompt instead of leaving, and false tells
        // the base screen not to go back.
        if (canSaveDelete) {
            saveListener.onClick(null);
            canGoBack = false;
        } else {
            canGoBack = super.canGoBack();
        }

        return canGoBack;
    }

    @Override
    public final void onScreenResult(int requestCode, int resultCode, Intent data) {

        // Runs when the editor returns, whatever the result code. The current page's path is
        // reported with is_deleted false and result -1, which is Activity.RESULT_OK.
        int index = listView.getPageCount();

        String path = (String) attachments.get(index);

        Intent intent = new Intent();

        intent.putExtra("com.sysabex.lib.path_key", path);
        intent.putExtra("com.sysabex.lib.is_deleted_key", false);

        screen.setResult(-1, intent);

        screen.finish();
    }

}
