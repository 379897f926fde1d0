/*
 * A vertical screen made of a title bar showing "Screenshot", a SnapScrollView, and a row of Edit
 * and Delete buttons that run the click listeners passed to the constructor. The public paging,
 * scrolling, adapter and layout-callback methods all delegate to the scroller, so the scroller is
 * the one place where content and position live. Each button is a frame with a two-tone drawable
 * background, holding a centred white icon and label.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.drawable.DiagonalButtonDrawable;
import com.sysabex.sdk.drawable.TintedBitmapDrawable;

public final class EditDeletePanel extends LinearLayout {

    private SplashView titleBar;
    SnapScrollView scroller;

    public EditDeletePanel(Context context, View.OnClickListener editOnClick, View.OnClickListener deleteOnClick) {
        super(context);
        new Handler();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(params);
        this.setBackgroundColor(Color.WHITE);
        this.titleBar = new SplashView(this.getContext());
        this.titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.titleBar.showMessage("Screenshot");
        this.titleBar.hideCloseView(View.INVISIBLE);
        this.addView(this.titleBar);
        this.scroller = new SnapScrollView(this.getContext());
        this.scroller.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        this.addView(this.scroller);
        LinearLayout buttons = new LinearLayout(this.getContext());
        buttons.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(buttons);
        // Edit gets id 37 and Delete id 18. The click listener sits on the whole frame, so a tap
        // on the icon, the label or the empty space counts.
        buttons.addView(this.createButton(37, "Edit", new DiagonalButtonDrawable(Color.rgb(34, 144, 195), Color.rgb(11, 104, 147)), ResourceUtils.getEditBitmap(this.getContext()), editOnClick));
        buttons.addView(this.createButton(18, "Delete", new DiagonalButtonDrawable(Color.rgb(255, 103, 102), Color.rgb(229, 91, 91)), ResourceUtils.getDeleteBitmap(this.getContext()), deleteOnClick));
    }

    public final void setPage(int width) {
        this.scroller.setContentWidth(width);
    }

    public final void scrollToX(int position) {
        this.scroller.scrollTo(position, 0);
    }

    /**
     * Divides the horizontal scroll offset by the screen width, not the view width, and rounds
     * down. For example, x = 2000 on a 1080-wide screen gives 1.
     */
    public final int getPageCount() {
        Point position = this.scroller.getScrollPosition();
        Point size = ResourceUtils.getScreenSize(this.getContext());
        return position.x / size.x;
    }

    /**
     * The callback is run through a global layout listener registered on the scroller's view tree.
     */
    public final void addLayoutCallback(Runnable callback) {
        this.scroller.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCallbackListener(this, callback));
    }

    public final void setAdapter(BaseAdapter adapter) {
        this.scroller.setAdapter(adapter);
    }

    public final SplashView getTitleBar() {
        return titleBar;
    }

    /**
     * Builds a frame 63dp tall that shares the row equally with its sibling through weight 1.
     * Inside is a centred row holding the icon and then the label.
     */
    private View createButton(int id, String text, DiagonalButtonDrawable button, Bitmap icon, View.OnClickListener click) {
        Context context = this.getContext();
        FrameLayout frame = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(63));
        params.weight = 1.0f;
        frame.setOnClickListener(click);
        frame.setLayoutParams(params);
        frame.setId(id);
        ViewBackgroundCompat.getInstance().setBackground(frame, button);
        context = this.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        content.setLayoutParams(params2);
        context = this.getContext();
        View icon2 = new View(context);
        // The icon view takes the bitmap's pixel size and is not scaled by density.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(icon.getWidth(), icon.getHeight());
        params3.gravity = Gravity.CENTER;
        icon2.setLayoutParams(params3);
        // Draws the icon bitmap tinted white so it matches the label on the coloured background.
        ViewBackgroundCompat.getInstance().setBackground(icon2, new TintedBitmapDrawable(icon, Color.WHITE));
        content.addView(icon2);
        context = this.getContext();
        TextView label = new TextView(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params4.gravity = Gravity.CENTER;
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        // A 5dp left padding separates the label from the icon.
        label.setPadding(this.dp(5), 0, 0, 0);
        label.setIncludeFontPadding(false);
        content.addView(label);
        frame.addView(content);
        return frame;
    }

    private int dp(int i) {
        return ResourceUtils.dpToPx(i, this.getContext());
    }
}
