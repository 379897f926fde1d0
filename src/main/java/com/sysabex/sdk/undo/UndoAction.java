/*
 * A reversible step that UndoManager can undo and then redo.
 */
package com.sysabex.sdk.undo;

public interface UndoAction {
    public void undo();
    public void redo();
}
