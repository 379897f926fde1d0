/*
 * Callback for editor events: an added draw tool, a width change, undo and redo.
 */
package com.sysabex.sdk.ui;

import com.sysabex.sdk.screenshot.draw.DrawTool;

public interface EditorCallback {
    void onItemAdded(DrawTool tool);

    void onWidthChanged(int width);

    void onUndo();

    void onRedo();
}
