/*
 * A dark header bar with a centred logo, a message that can replace the logo, a right-side slot
 * holding a header image or a blue action button, and a back chevron on the left. showAction and
 * showMessage switch what is visible. loadImage fetches a bitmap on a new thread and brings it
 * back through the handler. The last bitmap is cached in a static field shared by every instance.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.drawable.ChevronStateDrawable;
import com.sysabex.sdk.drawable.DiagonalButtonDrawable;

public final class SplashView extends FrameLayout {
    private TextView messageView;
    private ImageView logoView;
    private Button actionButton;
    private ImageView closeView;
    /**
     * Created on the thread that builds the view, so posted tasks run on that thread's looper;
     * ImageLoadTask posts its result here.
     */
    Handler handler = new Handler();
    /**
     * Shared by all instances and written by ImageSetTask; loadImage shows it at once when it is
     * set.
     */
    static Bitmap cachedBitmap;

    public SplashView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(51,51,51));
        int padding = toDp(10);
        setPadding(padding, 0, padding, 0);

        logoView = new ImageView(getContext());
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.CENTER;
        logoView.setLayoutParams(logoParams);
        logoView.setImageBitmap(ResourceUtils.getLogo(getContext()));
        addView(logoView);

        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER;
        messageView = new TextView(getContext());
        // Starts invisible so that the logo shows; showMessage swaps the two.
        messageView.setVisibility(View.INVISIBLE);
        messageView.setTextColor(-1);
        messageView.setTextSize(24.0F);
        messageView.setLayoutParams(messageParams);
        addView(messageView);

        FrameLayout controlsLayer = new FrameLayout(getContext());
        LayoutParams layerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right edge, vertically centred; the 10 dp vertical padding keeps the 35 dp controls
        // inside the bar.
        layerParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        controlsLayer.setLayoutParams(layerParams);
        controlsLayer.setPadding(0, padding, 0, padding);
        addView(controlsLayer);

        closeView = new ImageView(getContext());
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // 35 dp in pixels, used for both sides of the image and for the action button's height.
        int buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, metrics);
        FrameLayout.LayoutParams closeViewParams = new LayoutParams(buttonSize, buttonSize);
        closeViewParams.gravity = Gravity.RIGHT;
        closeView.setLayoutParams(closeViewParams);
        closeView.setImageBitmap(ResourceUtils.getHeaderIcon(getContext()));
        closeView.setBackgroundColor(Color.rgb(51,51,51));

        // Id 6 is the view that hideCloseView hides and that setImage fills with loaded bitmaps.
        closeView.setId( 6 );
        actionButton = new Button( getContext() );
        FrameLayout.LayoutParams actionButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize);
        actionButton.setLayoutParams(actionButtonParams);
        actionButton.setPadding(20, 0, 20, 0);
        actionButton.setTextColor(-1);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        DiagonalButtonDrawable drawable = new DiagonalButtonDrawable(Color.rgb(34, 144, 195), Color.rgb(11, 104, 147));
        ViewBackgroundCompat.getInstance().setBackground(actionButton, drawable);
        // Hidden until showAction. It shares the slot with closeView, which is added after it and
        // so draws over it.
        actionButton.setVisibility(View.INVISIBLE);
        controlsLayer.addView( actionButton );

        controlsLayer.addView( closeView );

        int backSize = toDp(40);

        Button backButton = new Button( getContext() );

        FrameLayout.LayoutParams backParams = new LayoutParams(backSize, backSize);
        backParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        backButton.setLayoutParams( backParams );
        // Id 38 is the view that hideBackButton finds.
        backButton.setId(38);
        ViewBackgroundCompat.getInstance().setBackground(backButton, new ChevronStateDrawable(getContext()));

        addView( backButton );

    }


    /**
     * Hides the header image and shows the action button with the given text and listener.
     */
    public final void showAction(View.OnClickListener listener, String label) {
        closeView.setVisibility(View.INVISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(listener);
        actionButton.setText( label );
    }

    public final void showMessage(String message) {
        logoView.setVisibility(View.INVISIBLE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the child with id 6, the header image, to invisible.
     */
    public final void hideCloseView( int visibility ) {
        setChildVisibility( 6, View.INVISIBLE );
    }

    public final void hideBackButton( int visibility ) {
        setChildVisibility( 38, View.INVISIBLE );
    }

    private void setChildVisibility(int id, int visibility) {
        View child = findViewById( id );
        if ( child != null ) {
            child.setVisibility( visibility );
        }
    }

    // Shows the last downloaded bitmap at once, then reloads it in the background.
    public final void loadImage(String url ) {
        if ( cachedBitmap != null ) {
            setImage( cachedBitmap );
        }

        // Starts a new thread on every call, and earlier loads keep running, so whichever load
        // finishes last sets the cache.
        Thread backgroundThread = new Thread(new ImageLoadTask(this, url));
        backgroundThread.start();
    }

    /**
     * A null bitmap is ignored, and so is a call when no child has id 6.
     */
    public final void setImage(Bitmap bitmap) {
        ImageView imageView = (ImageView) findViewById( 6 );
        if ( bitmap != null && imageView != null ) {
            imageView.setImageBitmap( bitmap );
        }
    }

    private int toDp(int dp ) {
        return ResourceUtils.dpToPx(dp, getContext() );
    }
}
