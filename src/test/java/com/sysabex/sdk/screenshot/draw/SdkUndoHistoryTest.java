/*
 * Draws strokes on a bitmap through DrawController with a PathTool and checks three things: each
 * finished stroke lands on StrokeHistory's undo stack, UndoManager moves entries between the undo
 * and redo stacks, and the HistoryListener hears whether undo and redo are possible. The manager
 * and both stacks are shared static state, so the test clears the history first and removes its
 * listener at the end. After each step, check compares the stack sizes and the two flags the
 * listener last reported.
 */
package com.sysabex.sdk.screenshot.draw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sysabex.sdk.undo.HistoryListener;
import com.sysabex.sdk.undo.UndoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkUndoHistoryTest {
    /**
     * Index 0 holds the listener's last undo flag, index 1 its redo flag.
     */
    private final boolean[] state = new boolean[2];

    @Test
    public void strokesMoveBetweenUndoAndRedoAndTheButtonsFollow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ImageView view = new ImageView(activity);
        view.layout(0, 0, 100, 100);
        UndoManager manager = UndoManager.getInstance();
        // The manager is a shared instance, so history left by other tests is cleared before
        // anything is counted.
        manager.clearHistory();
        HistoryListener listener = (undo, redo) -> { state[0] = undo; state[1] = redo; };
        manager.addListener(listener);
        DrawController controller = new DrawController(activity);
        controller.attach(new Canvas(bitmap), view, bitmap, new Paint());
        controller.setTool(new PathTool());

        stroke(controller);
        stroke(controller);
        // Two strokes give two undo entries and nothing to redo.
        check(2, 0, true, false);
        manager.undo();
        check(1, 1, true, true);
        manager.undo();
        // The third undo finds the undo stack empty and changes nothing: the counts stay at 0 and
        // 2.
        manager.undo();
        check(0, 2, false, true);
        manager.redo();
        check(1, 1, true, true);
        // A new stroke leaves the undone one redoable.
        stroke(controller);
        // The new stroke adds an undo entry while the redo stack keeps its one entry.
        check(2, 1, true, true);
        manager.clearHistory();
        // Clearing the history reports both flags as false to the listener.
        assertArrayEquals(new boolean[] {false, false}, state);
        manager.removeListener(listener);
    }

    private void check(int undo, int redo, boolean canUndo, boolean canRedo) {
        assertEquals(undo, StrokeHistory.undoStack.size());
        assertEquals(redo, StrokeHistory.redoStack.size());
        assertArrayEquals(new boolean[] {canUndo, canRedo}, state);
    }

    private static void stroke(DrawController controller) {
        // One stroke is a down, a move and an up; the expected counts show one undo entry per such
        // sequence.
        controller.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        controller.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 60, 0));
        controller.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0));
    }
}
