/*
 * A card with a placeholder image above a small grey centred title, on a panel-coloured
 * background, with a close button pinned to the top right. The card is a 200 dp square centred in
 * its parent, with 5 dp side padding. Callers wire the close button through setButtonListener.
 * refresh does nothing, and getTitle returns the constructor's title, which meets TitledItem.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.drawable.TintedBitmapDrawable;

public final class ImageItemView extends FrameLayout implements TitledItem {
    private String title;

    public ImageItemView(Context context, String title) {
        super(context);
        this.title = title;
        setBackgroundColor(Color.WHITE);
        // Full-size layer holding the main panel; the close button is added to the card itself
        // later, so it draws on top of this layer.
        FrameLayout contentLayer = new FrameLayout(getContext());
        contentLayer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // 20 dp, used for the panel's side padding, the image margins and the label's bottom
        // margin.
        int padding = toDp(20);

        this.addView(contentLayer);
        LinearLayout mainPanel = new LinearLayout(getContext());
        mainPanel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mainPanel.setBackgroundColor(ResourceUtils.getPanelColor());
        mainPanel.setOrientation(LinearLayout.VERTICAL);
        mainPanel.setPadding(padding, 0, padding, 0);
        contentLayer.addView(mainPanel);

        ImageView imageView = new ImageView(getContext());
        // Weight 1 lets the image take all the height the label leaves. Its 20 dp margins add to
        // the panel's own 20 dp side padding, so the image sits 40 dp in from each side.
        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsImage.setMargins(padding, padding, padding, padding);
        paramsImage.weight = 1;
        imageView.setLayoutParams(paramsImage);
        Bitmap img = ResourceUtils.getImagePlaceholder( getContext() );
        imageView.setImageBitmap( img );
        mainPanel.addView(imageView);
        TextView labelView = new TextView(getContext());
        labelView.setText(this.title);

        LinearLayout.LayoutParams paramsLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLabel.setMargins(0, 0, 0, padding);
        labelView.setLayoutParams(paramsLabel);
        labelView.setTextColor(Color.rgb(141, 141, 141));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelView.setId(22);
        labelView.setGravity(Gravity.CENTER);
        mainPanel.addView(labelView);
        // The close button is 32 dp square and right-aligned at the top. Id 18 lets
        // setButtonListener find it.
        Button closeButton = new Button(getContext());
        Bitmap closeIcon = ResourceUtils.getCloseIcon( getContext() );
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(toDp(32), toDp(32));
        closeParams.gravity = Gravity.RIGHT;
        closeButton.setLayoutParams(closeParams);

        TintedBitmapDrawable background = new TintedBitmapDrawable(closeIcon,
                Integer.valueOf(Color.WHITE),
                Integer.valueOf(Color.WHITE),
                Integer.valueOf(Color.rgb(255, 103, 102)),
                Integer.valueOf(Color.rgb(229, 91, 91)));
        ViewBackgroundCompat.getInstance().setBackground(closeButton, background);
        closeButton.setId(18);
        this.addView(closeButton);

        int framePadding = toDp(5);
        this.setPadding(framePadding, 0, framePadding, 0);

        // A fixed 200 dp square centred in its parent; these FrameLayout params assume a
        // FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(toDp(200),toDp(200));
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

    }

    /**
     * A null listener is ignored, so any earlier listener stays. If no child has id 18, the call
     * does nothing.
     */
    public final void setButtonListener(View.OnClickListener listener) {
        if (listener != null) {
            Button closeButton = (Button) findViewById(18);
            if (closeButton != null) {
                closeButton.setOnClickListener(listener);
            }
        }
    }


    private int toDp(int dp) {
        return ResourceUtils.dpToPx(dp, getContext());
    }

    /**
     * Empty, because the card has nothing to reload.
     */
    @Override
    public void refresh() {

    }

    @Override
    public String getTitle () {
        return title;
    }
}
