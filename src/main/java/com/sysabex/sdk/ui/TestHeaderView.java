/*
 * Header showing an icon at the right edge and, on the left, a column with a title, a subtitle and
 * a bold status, all over a two-state button background. The icon is the placeholder bitmap and is
 * fixed when the view is built. The three setters change only text and colour, so callers fill the
 * header in after building it. The title and subtitle each stay on one line and are cut with an
 * ellipsis at the end.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.drawable.TwoStateButtonDrawable;

@SuppressWarnings("deprecation")
public final class TestHeaderView extends FrameLayout {

	/**
	 * Field initializers run after the super constructor, so getContext() already returns the
	 * context passed in.
	 */
	private Bitmap icon = ResourceUtils.getPlaceholderBitmap(getContext());

	private TextView titleView;
	private TextView subtitleView;
	private TextView statusView;

	public TestHeaderView(Context context) {
		super(context);
		setPadding(dpToPx(20), dpToPx(10), dpToPx(30), dpToPx(10));
		ViewBackgroundCompat.getInstance().setBackground(this, new TwoStateButtonDrawable());
		ImageView imageView = new ImageView(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both children sit in the same FrameLayout, so the full-width text column covers the area
		// where the icon is drawn.
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(params);
		imageView.setImageBitmap(icon);
		addView(imageView);
		LinearLayout textFrame = new LinearLayout(getContext());
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.LEFT;
		textFrame.setOrientation(LinearLayout.VERTICAL);
		textFrame.setLayoutParams(params2);
		addView(textFrame);
		titleView = new TextView(getContext());
		titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleView.setTextColor(Color.rgb(0x8e, 0x8e, 0x8e));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine(true);
		titleView.setPadding(0, 0, dpToPx(15), 0);
		textFrame.addView(titleView);
		subtitleView = new TextView(getContext());
		subtitleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		subtitleView.setTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		subtitleView.setEms(3);
		subtitleView.setPadding(0, 0, dpToPx(15), 0);
		subtitleView.setSingleLine(true);
		textFrame.addView(subtitleView);
		statusView = new TextView(getContext());
		statusView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		statusView.setPadding(0, dpToPx(15), 0, 0);
		// Passing a null typeface with BOLD gives the bold style of the default typeface.
		statusView.setTypeface(null, Typeface.BOLD);
		textFrame.addView(statusView);
	}

	/**
	 * The status is uppercased in the device's default locale before it is shown, so a null status
	 * throws a NullPointerException; statusColor is used as an ARGB colour int.
	 */
	public void setStatus(String status, int statusColor) {
		statusView.setText(status.toUpperCase());
		statusView.setTextColor(statusColor);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setSubtitle(String subTitle) {
		subtitleView.setText(subTitle);
	}

	private int dpToPx(int dp) {
		return ResourceUtils.dpToPx(dp, getContext());
	}

}
