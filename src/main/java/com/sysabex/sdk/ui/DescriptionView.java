/*
 * Builds a vertical description block: a header row with a title and a bordered edit row, a fixed
 * three-line EllipsizeTextView, a small toggle button on the right, and a 1dp separator. The
 * package-private descriptionField and editToggleButton are shared with the helper listeners,
 * which read and change them to collapse or expand the text. setOnClickListener splits the
 * caller's listener between the edit row and an EditClickListener for the rest of the view.
 * resetEditState returns the block to its collapsed, unselected state.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.drawable.ArrowButtonDrawable;
import com.sysabex.sdk.drawable.BorderDrawable;
import com.sysabex.sdk.drawable.TintedBitmapDrawable;

public final class DescriptionView extends LinearLayout {
	EllipsizeTextView descriptionField;
	Button editToggleButton;
	/**
	 * Left and top of this view within its parent as of the last layout; (0,0) until the first
	 * layout pass.
	 */
	private Point bounds;
	private View editRow;

	public DescriptionView(final Context context) {
		super(context);
		this.bounds = new Point();
		this.setOrientation(LinearLayout.VERTICAL);
		final LinearLayout layout = new LinearLayout(this.getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(layout);
		final TextView textView = new TextView(this.getContext());
		// Weight 1 lets the title take the width the edit row leaves, so the edit row sits at the
		// right end of the header row.
		final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		textView.setLayoutParams(params);
		textView.setText("Description");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		textView.setTextColor(-16777216);
		textView.setIncludeFontPadding(false);
		layout.addView(textView);
		final LinearLayout editLayout = new LinearLayout(this.getContext());
		editLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Pixel size of 5dp, reused for the edit row's padding and for the gap before its label.
		final int dp = this.dpToPx(5);
		editLayout.setOrientation(LinearLayout.HORIZONTAL);
		editLayout.setPadding(dp, dp, dp, dp);
		ViewBackgroundCompat.getInstance().setBackground(editLayout, new BorderDrawable(Color.rgb(34, 144, 197), -1, this.dpToPx(2)));
		final View iconView = new View(this.getContext());
		final Bitmap icon = ResourceUtils.getEditIconBitmap(this.getContext());
		// The icon view is sized to the bitmap's own pixel width and height, so the tinted bitmap
		// is drawn without scaling.
		final LinearLayout.LayoutParams iconParams = new LayoutParams(icon.getWidth(), icon.getHeight());
		iconParams.gravity = Gravity.CENTER;
		iconView.setLayoutParams(iconParams);
		ViewBackgroundCompat.getInstance().setBackground(iconView, new TintedBitmapDrawable(ResourceUtils.getEditIconBitmap(this.getContext()), Color.rgb(34, 144, 197), Color.rgb(34, 144, 197), -1, -1));
		editLayout.addView(iconView);
		final TextView textView4 = new TextView(this.getContext());
		final LinearLayout.LayoutParams textParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams2.gravity = Gravity.CENTER;
		textView4.setText("Edit".toLowerCase());
		textView4.setTextColor(Color.rgb(34, 144, 197));
		textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		textView4.setPadding(dp, 0, 0, 0);
		textView4.setIncludeFontPadding(false);
		editLayout.addView(textView4);
		// Kept so setOnClickListener can attach the caller's listener to this row directly.
		this.editRow = editLayout;
		layout.addView(this.editRow);
		this.descriptionField = new EllipsizeTextView(this.getContext());
		final LinearLayout.LayoutParams fieldParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.descriptionField.setLayoutParams(fieldParams);
		this.descriptionField.setTextColor(Color.rgb(153, 153, 153));
		this.descriptionField.setGravity(Gravity.TOP);
		this.descriptionField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Equal minimum and maximum line counts keep the field three lines tall whatever the text
		// length.
		this.descriptionField.setMaxLines(3);
		this.descriptionField.setMinLines(3);
		// Fixed id 42 lets findViewById locate this field.
		this.descriptionField.setId(42);
		this.descriptionField.setHint(Html.fromHtml("<i>Tap to edit description" + "</i>"));
		this.descriptionField.setHintTextColor(Color.rgb(204, 204, 204));
		this.descriptionField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		this.descriptionField.setPadding(0, this.dpToPx(10), 0, this.dpToPx(10));
		this.descriptionField.setIncludeFontPadding(false);
		this.descriptionField.addEllipsizeListener(new VisibilityToggleListener(this));
		this.addView(this.descriptionField);
		this.editToggleButton = new Button(this.getContext());
		// A 25dp square aligned right; EditClickListener treats its selected state as meaning the
		// text is expanded.
		final LinearLayout.LayoutParams toggleParams = new LayoutParams(this.dpToPx(25), this.dpToPx(25));
		toggleParams.gravity = Gravity.RIGHT;
		this.editToggleButton.setLayoutParams(toggleParams);
		this.editToggleButton.setOnClickListener(new SelectToggleListener(this));
		ViewBackgroundCompat.getInstance().setBackground(this.editToggleButton, new ArrowButtonDrawable(this.getContext()));
		this.addView(this.editToggleButton);
		final View separator = new View(this.getContext());
		separator.setBackgroundColor(Color.rgb(153, 153, 153));
		separator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, this.dpToPx(1)));
		this.addView(separator);
	}

	@Override
	public final void setOnClickListener(final View.OnClickListener onClickListener) {
		this.editRow.setOnClickListener(onClickListener);
		super.setOnClickListener(new EditClickListener(this, onClickListener));
	}

	/**
	 * Collapses the text now, then waits for the next global layout, where LayoutChangeListener
	 * puts the full text back and unregisters itself.
	 */
	public final void resetEditState() {
		this.editToggleButton.setSelected(false);
		this.descriptionField.collapseText();
		this.descriptionField.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
	}

	private int dpToPx(final int n) {
		return ResourceUtils.dpToPx(n, this.getContext());
	}

	@Override
	protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The same Point is reused on every layout, so a Point obtained earlier from getBounds
		// changes with it.
		this.bounds.set(left, top);
	}

	public final void setDescription(final String text) {
		this.descriptionField.setText(text);
	}

	/**
	 * Returns the live Point rather than a copy, so callers see later layouts, and changing it
	 * alters what others read until the next layout.
	 */
	public final Point getBounds() {
		return this.bounds;
	}
}
