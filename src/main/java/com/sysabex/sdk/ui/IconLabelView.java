/*
 * A horizontal, vertically centred row of an icon and a white label. It starts with the default
 * icon from ResourceUtils, and setters replace the icon and the text.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sysabex.prefs.ResourceUtils;

public final class IconLabelView extends LinearLayout {
    private ImageView iconView;
    private TextView labelView;

    public IconLabelView(Context context) {
        super(context);
        setOrientation( HORIZONTAL );
        setGravity(Gravity.CENTER_VERTICAL);
        // Both icon sides come from toDp, which converts a fixed 55 dp to pixels.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(toDp(55), toDp(55));

        iconView = new ImageView(getContext());
        iconView.setLayoutParams(iconParams);
        iconView.setImageBitmap(ResourceUtils.getDefaultIcon(getContext()));
        addView(iconView);

        labelView = new TextView(getContext());
        labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // -1 is the int form of opaque white.
        labelView.setTextColor(-1);
        addView(labelView);
    }


    public final void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    public final void setLabel(String label) {
        labelView.setText(label);
    }

    /**
     * Passes a fixed 55 dp to ResourceUtils.dipToPixels with this view's context.
     */
    private int toDp(int dp) {
        return ResourceUtils.dipToPixels(55.0F, getContext());
    }
}
