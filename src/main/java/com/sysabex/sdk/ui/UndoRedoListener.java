/*
 * Receives undo and redo requests.
 */
package com.sysabex.sdk.ui;

public interface UndoRedoListener {
    void onUndo();

    void onRedo();
}
