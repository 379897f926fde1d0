/*
 * Animates the right padding of the toolbar's action row. Each frame sets it to the start plus
 * toggleOffset times range times interpolated time; for example, start 0, range 100, offset 1 and
 * time 0.5 give 50 px.
 */
package com.sysabex.sdk.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class PaddingAnimation extends Animation {
    private final int _startPadding;
    private final int _paddingRange;
    private AnnotationToolbar _page;

    PaddingAnimation(AnnotationToolbar page, int startPadding, int paddingRange) {
        _page = page;
        _startPadding = startPadding;
        _paddingRange = paddingRange;
    }

    protected final void applyTransformation(float interpolTime, Transformation transformation) {
        int paddingRight = _startPadding + (int) (_page.toggleOffset.intValue() * (_paddingRange * interpolTime));
        _page.toolbar.getActionRow().setPadding(0, 0, paddingRight, 0);
    }
}
