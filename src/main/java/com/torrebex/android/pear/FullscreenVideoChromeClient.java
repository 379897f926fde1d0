/*
 * Lets a WebView's video go fullscreen inside the activity. onShowCustomView hides normalView,
 * adds the WebView's FrameLayout to containerView and sets fullscreen and keep-screen-on window
 * flags; onHideCustomView undoes each step and clears the saved view and callback. isFullscreen is
 * shared between them, so a hide without a matching show does nothing, and exitFullscreen reuses
 * the hide path.
 */
package com.torrebex.android.pear;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

final class FullscreenVideoChromeClient extends WebChromeClient {
    private WorkoutPlaceHolderActivity activity;

    private View normalView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    private ViewGroup containerView;
    /**
     * True only between an accepted onShowCustomView and the next onHideCustomView.
     */
    private boolean isFullscreen;

    public FullscreenVideoChromeClient(WorkoutPlaceHolderActivity activity, View normalView, ViewGroup containerView) {
        this.activity = activity;
        this.normalView = normalView;
        this.containerView = containerView;

        this.isFullscreen = false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        com.sysabex.a.a.b_2.e("WorkoutChromeClient", "onShowCustomView()");

        // Views that are not FrameLayouts are ignored, leaving isFullscreen false so a later hide
        // call returns early.
        if (!(view instanceof FrameLayout)) {
            return;
        }

        isFullscreen = true;
        fullscreenContainer = (FrameLayout)view;
        this.customViewCallback = callback;
        normalView.setVisibility(View.INVISIBLE);
        containerView.addView(fullscreenContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.setVisibility(View.VISIBLE);

        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        activity.getWindow().setAttributes(attrs);

        // Low-profile mode dims the system bars; the flag exists only from API level 14.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            //noinspection all
            activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        isFullscreen = true;
    }

    @Override
    public void onHideCustomView() {
        com.sysabex.a.a.b_2.e("WorkoutChromeClient", "onHideCustomView() isVideoFullscreen: " + isFullscreen);
        if (!isFullscreen) {
            return;
        }

        containerView.setVisibility(View.INVISIBLE);

        // Hide the full-screen view of the Web View.
        containerView.removeView(fullscreenContainer);

        // Show the non-fullscreen view.
        normalView.setVisibility(View.VISIBLE);

        // Skip the callback for the chromium WebView implementation
        if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
            customViewCallback.onCustomViewHidden();
        }

        isFullscreen = false;
        fullscreenContainer = null;
        customViewCallback = null;

        // Clearing both flags reverses the window changes made in onShowCustomView, so the screen
        // may turn off again.
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        activity.getWindow().setAttributes(attrs);

        if(android.os.Build.VERSION.SDK_INT >= 14){
            //noinspection all
            activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Returns true when a custom view was showing and has now been hidden, false when nothing was
     * fullscreen.
     */
    public boolean exitFullscreen() {
        if(isFullscreen) {
            onHideCustomView();

            return true;
        }
        else {
            return false;
        }
    }
}
