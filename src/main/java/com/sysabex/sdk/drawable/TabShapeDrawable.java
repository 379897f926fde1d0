/*
 * Holds a tab's colours and which sides are rounded; the enabled state draws through
 * TabFillDrawable in fillColor and the pressed state through DelegatingDrawable, both given this
 * object. DrawShape lets package code paint the same outline in any colour through the enabled
 * child.
 */
package com.sysabex.sdk.drawable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class TabShapeDrawable extends StateListDrawable {
    /**
     * Read by TabFillDrawable on each draw; false squares off that half of the shape.
     */
    boolean roundedLeft;
    boolean roundedRight;

    int fillColor;
    int extraColor;

    private Drawable enabledDrawable;
    private Drawable pressedDrawable;

    public TabShapeDrawable(int fillColor, int extraColor, boolean roundedLeft, boolean roundedRight) {
        // The cast in DrawShape relies on enabledDrawable being a TabFillDrawable.
        this.enabledDrawable = new TabFillDrawable(this);
        this.pressedDrawable = new DelegatingDrawable(this);

        this.fillColor = fillColor;
        this.extraColor = extraColor;
        this.roundedLeft = roundedLeft;
        this.roundedRight = roundedRight;

        addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, this.enabledDrawable);
        addState(new int[]{android.R.attr.state_pressed}, this.pressedDrawable);
    }

    /**
     * Paints the tab shape in the given colour.
     */
    void DrawShape(Canvas canvas, int color) {
        ((TabFillDrawable) this.enabledDrawable).drawShape(canvas, color);
    }
}
