/*
 * A grey bar with a centred image and, 15dp in from the bottom-left corner, an Undo button and a
 * Redo button separated by a 1dp grey divider. The bar and its children get fixed ids, and the
 * getters look up the image and the buttons by those ids with findViewById. Both buttons start
 * disabled, so callers must enable them.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.drawable.ThreeStateButtonDrawable;

@Deprecated
public final class UndoRedoBar extends FrameLayout {

	public UndoRedoBar(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
		setId(26);
		
		ImageView imageView = new MatrixImageView(getContext());
		FrameLayout.LayoutParams params;
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// FIT_XY replaces the MATRIX scale type that MatrixImageView sets in its constructor, so
		// the image is stretched to fill the view's bounds.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(Color.RED);
		imageView.setLayoutParams(params);
		imageView.setId(25);
		addView(imageView);
		LinearLayout toolbar = new LinearLayout(getContext());
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		int dp = dpToPx(15);
		params.setMargins(dp, 0, 0, dp);
		toolbar.setLayoutParams(params);
		toolbar.setOrientation(LinearLayout.HORIZONTAL);
		addView(toolbar);
		toolbar.addView(createToolbarButton(23, "Undo"));
		View divider = new View(getContext());
		divider.setBackgroundColor(Color.GRAY);
		divider.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT));
		toolbar.addView(divider);
		toolbar.addView(createToolbarButton(24, "Redo"));
	}

    public ImageView getImageView() {
		return (ImageView) findViewById(25);
	}

	public Button getUndoButton() {
		return (Button) findViewById(23);
	}

	public Button getRedoButton() {
		return (Button) findViewById(24);
	}

	private Button createToolbarButton(int id, String title) {
		Button result = new Button(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		result.setLayoutParams(layoutParams);
		result.setId(id);
		result.setText(title);
		result.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
		result.setBackgroundDrawable(new ThreeStateButtonDrawable());
		int sidePadding = dpToPx(22);
		int verticalPadding = dpToPx(13);
		result.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
		// Starts disabled; only the caller, through getUndoButton or getRedoButton, can enable it.
		result.setEnabled(false);
		return result;
	}

	private int dpToPx(int dp) {
		return ResourceUtils.dpToPx(dp, getContext());
	}

}
