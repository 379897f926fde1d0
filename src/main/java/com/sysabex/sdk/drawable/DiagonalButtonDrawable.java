/*
 * Holds the colours for a two-state button: the enabled child fills with enabledColor plus an
 * optional bottom line in lineColor, and the pressed child fills with pressedColor. Children read
 * these fields on every draw, so they follow later changes.
 */
package com.sysabex.sdk.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class DiagonalButtonDrawable extends StateListDrawable {
    /**
     * Null means the enabled child draws no bottom line.
     */
    Integer lineColor = null;
    int enabledColor;
    int pressedColor;
    /**
     * Field initialisers run before the constructor body, so both children exist, holding this
     * owner, before the colours are assigned.
     */
    private Drawable enabledDrawable = new EnabledDiagonalDrawable(this);
    private Drawable pressedDrawable = new PressedColorDrawable(this);

    public DiagonalButtonDrawable(int enabledColor, int pressedColor) {
        this.enabledColor = enabledColor;
        this.pressedColor = pressedColor;

        addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, this.enabledDrawable);
        addState(new int[]{android.R.attr.state_pressed}, this.pressedDrawable);
    }

    /**
     * Takes effect on the enabled child's next draw; nothing here asks for a redraw.
     */
    public final void setLineColor(int color) {
        this.lineColor = Integer.valueOf(color);
    }
}
