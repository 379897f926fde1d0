/*
 * Full-screen white placeholder: a header whose back and close controls are set to INVISIBLE, then
 * the empty-state bitmap centered in the space below the header.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysabex.prefs.ResourceUtils;

public final class EmptyStateView extends LinearLayout {
    public EmptyStateView(Context context) {
        super(context);

        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        // The header fills the width and takes only the height it needs, so the image below gets
        // the rest.
        SplashView splashView = new SplashView(getContext());
        splashView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        splashView.hideBackButton(INVISIBLE);
        splashView.hideCloseView(INVISIBLE);

        addView(splashView);

        ImageView imageView = new ImageView(getContext());
        Bitmap resource = ResourceUtils.getEmptyStateImage(getContext());
        // The image view starts at the bitmap's pixel size. Weight 1 also gives it the height left
        // under the header. CENTER gravity centers it across the vertical layout's width.
        LayoutParams params = new LayoutParams(resource.getWidth(), resource.getHeight(), 1);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(resource);

        addView(imageView);
    }
}
