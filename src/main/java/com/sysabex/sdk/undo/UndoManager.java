/*
 * A process-wide undo history held in two stacks. pushAction records a step. undo reverses the top
 * step and moves it to the redo stack, and redo applies it again and moves it back. After each
 * change, listeners learn whether each stack is non-empty.
 */
package com.sysabex.sdk.undo;

import java.util.ArrayList;
import java.util.Stack;

public final class UndoManager {
    private ArrayList _listeners = new ArrayList();
    private Stack _undoActions = new Stack();
    private Stack _redoActions = new Stack();
    private static UndoManager instance = new UndoManager();


    private UndoManager() {
    }

    public final void addListener(HistoryListener listener) {
        _listeners.add(listener);
    }

    public final void removeListener(HistoryListener listener) {
        _listeners.remove(listener);
    }

    /**
     * Pushing leaves the redo stack as it is, so steps undone earlier can still be redone.
     */
    public final void pushAction(UndoAction action) {
        _undoActions.push(action);
        notifyListeners();
    }

    public final void undo() {
        if (!_undoActions.empty()) {
            UndoAction action = (UndoAction) _undoActions.pop();
            // The step is popped before it runs, so if undo throws, the step is in neither stack.
            action.undo();
            _redoActions.push(action);
            notifyListeners();
        }
    }

    public final void redo() {
        if (!_redoActions.empty()) {
            UndoAction action = (UndoAction) _redoActions.pop();
            action.redo();
            _undoActions.push(action);
            notifyListeners();
        }
    }

    public final void clearHistory() {
        _undoActions.clear();
        _redoActions.clear();
        notifyListeners();
    }

    public final boolean hasHistory() {
        return !_undoActions.isEmpty() || !_redoActions.isEmpty();
    }

    /**
     * Calls listeners in the order they were added; a listener added twice is called twice.
     */
    private void notifyListeners() {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                HistoryListener listener = (HistoryListener) _listeners.get(i);
                listener.onHistoryChanged(!_undoActions.isEmpty(), !_redoActions.isEmpty());
            }
        }
    }

    public static UndoManager getInstance() {
        if (instance == null) {
            instance = new UndoManager();
        }
        return instance;
    }
}
