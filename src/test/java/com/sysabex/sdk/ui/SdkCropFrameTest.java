/*
 * Builds a 600 by 600 CropFrameView, lays it out, and drags its children to check how the crop
 * rectangle changes and what is reported through CropListener.setBounds. Child 0 is the inner area
 * that moves the whole rectangle; children 1 and 4 are the corners dragged here. Each drag is a
 * down at 0,0 followed by one move, so the move's coordinates are the offset.
 */
package com.sysabex.sdk.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.sysabex.prefs.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkCropFrameTest {
    /**
     * The last rectangle passed to setBounds; a refused drag leaves it as it was.
     */
    private Rect reported;

    @Test
    public void cornersResizeWithinTheFrameAndTheMinimumAndTheInnerAreaMovesPerAxis() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropFrameView frame = new CropFrameView(activity, 600, 600);
        frame.setChangeListener(new CropListener() {
            public void reset() { }
            public void setBounds(Rect bounds) { reported = bounds; }
        });
        int exactly = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        frame.measure(exactly, exactly);
        frame.layout(0, 0, 600, 600);
        View inner = frame.getChildAt(0), topLeft = frame.getChildAt(1), bottomRight = frame.getChildAt(4);

        drag(topLeft, 30, 20);
        // The left and top edges move by 30 and 20, while right and bottom stay at 530.
        assertEquals(new Rect(100, 90, 530, 530), reported);
        // No edge may leave the frame.
        drag(topLeft, -200, -200);
        assertEquals(new Rect(100, 90, 530, 530), reported);
        // The frame keeps at least 51 dp of width: one pixel less is refused, the limit is taken.
        int min = ResourceUtils.dpToPx(51, activity);
        // This puts the right edge at 100 + min - 1, a width one pixel under the minimum, so the
        // drag is refused.
        drag(bottomRight, 100 + min - 530 - 1, 0);
        assertEquals(new Rect(100, 90, 530, 530), reported);
        drag(bottomRight, 100 + min - 530, 0);
        // A right edge at 100 + min gives a width of exactly min, which is accepted.
        assertEquals(new Rect(100, 90, 100 + min, 530), reported);
        // Moving the whole area: the blocked axis stays, the other moves.
        drag(inner, 1000, 10);
        // The horizontal 1000 would carry the rectangle out of the frame and is dropped. The
        // vertical 10 shifts top from 90 to 100 and bottom from 530 to 540.
        assertEquals(new Rect(100, 100, 100 + min, 540), frame.getInsets());
    }

    private static void drag(View view, int dx, int dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, dy, 0));
    }
}
