/*
 * Told after each history change whether undo and redo are possible.
 */
package com.sysabex.sdk.undo;

public interface HistoryListener {
    void onHistoryChanged(boolean undoReady, boolean redoReady);
}
