/*
 * Shows a white left-pointing chevron on dark gray, darkening the gray while pressed; both arrow
 * children read the context field to size their strokes.
 */
package com.sysabex.sdk.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class ChevronStateDrawable extends StateListDrawable {
    Context context;
    private Drawable enabledDrawable;
    private Drawable pressedDrawable;

    public ChevronStateDrawable(Context context) {
        // Children keep this owner and read context only in draw, so context just has to be set
        // before the first draw.
        this.enabledDrawable = new LeftArrowDrawable(this);
        this.pressedDrawable = new LeftArrowPressedDrawable(this);
        this.context = context;

        addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, this.enabledDrawable);
        addState(new int[]{android.R.attr.state_pressed}, this.pressedDrawable);
    }
}
