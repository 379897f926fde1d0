/*
 * Builds a vertical attachment panel with a heading, a white row holding two option buttons split
 * by a divider, and a frame that stacks a "NO ATTACHMENTS" label and a SnapScrollView in the same
 * space. The library button uses LibraryClickListener, which reports through the UndoRedoListener
 * passed to the constructor, and the screenshot button uses ActionClickListener. Both listeners
 * and the CountVisibilityListener receive this picker and can read its package-private fields. The
 * attachment list starts hidden, so the empty label shows until other code makes the list visible.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.drawable.TabShapeDrawable;

@SuppressWarnings("deprecation")
public final class AttachmentPicker extends LinearLayout {

	/**
	 * Package-private so the listeners bound to this picker can reach it; getAttachmentList
	 * returns this same view to outside callers.
	 */
	SnapScrollView attachmentList;
	private Point size = new Point();
	/**
	 * LibraryClickListener reads this on every click, and a null value makes the library button do
	 * nothing.
	 */
	UndoRedoListener listener;
	/**
	 * Field initializers run after the super constructor and before the constructor body, so both
	 * listeners already exist when createOptionButton attaches them.
	 */
	private View.OnClickListener libraryClickListener = new LibraryClickListener(this);
	private View.OnClickListener screenshotClickListener = new ActionClickListener(this);

	public AttachmentPicker(Context context, UndoRedoListener listener) {
		super(context);
		this.listener = listener;
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(layoutParams);
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setText("Add attachment");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textView.setTextColor(Color.BLACK);
		addView(textView);
		LinearLayout horizontalLayout = new LinearLayout(getContext());
		horizontalLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Adds 10dp of space above the buttons and 20dp below them, between the heading and the
		// attachment area.
		horizontalLayout.setPadding(0, dpToPx(10), 0, dpToPx(20));
		addView(horizontalLayout);
		// The two TabShapeDrawables share their colours and differ only in the two boolean flags,
		// which are set the opposite way round for the two buttons.
		Button libraryButton = createOptionButton("From library",
				new TabShapeDrawable(Color.rgb(0x66, 0x66, 0x66), Color.rgb(0x5c, 0x5c, 0x5c), true, false), libraryClickListener);
		Button screenshotButton = createOptionButton("Take screenshot",
				new TabShapeDrawable(Color.rgb(0x66, 0x66, 0x66), Color.rgb(0x5c, 0x5c, 0x5c), false, true), screenshotClickListener);
		View divider = new View(getContext());
		// The divider is 1dp wide and has no background, so the row's white shows through as a gap
		// between the two button backgrounds.
		divider.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT));
		horizontalLayout.setBackgroundColor(Color.WHITE);
		horizontalLayout.addView(libraryButton);
		horizontalLayout.addView(divider);
		horizontalLayout.addView(screenshotButton);
		
		// A FrameLayout lets the empty label and the list occupy the same area, so whichever one
		// is visible fills it.
		FrameLayout attachmentsLayout = new FrameLayout(getContext());
		attachmentsLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(attachmentsLayout);
		
		TextView emptyLabel = new TextView(getContext());
		emptyLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		emptyLabel.setText("NO ATTACHMENTS");
		emptyLabel.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
		emptyLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		emptyLabel.setPadding(0, dpToPx(40), 0, dpToPx(40));
		emptyLabel.setGravity(Gravity.CENTER);
		attachmentsLayout.addView(emptyLabel);
		attachmentList = new SnapScrollView(getContext());
		attachmentList.setBackgroundColor(Color.WHITE);
		LayoutParams attachmentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		attachmentParams.topMargin = dpToPx(10);
		attachmentParams.bottomMargin = dpToPx(10);
		attachmentList.setLayoutParams(attachmentParams);
		// The list's state is left out of saved instance state, so nothing of its scroll position
		// is restored for it.
		attachmentList.setSaveEnabled(false);
		// The fixed id lets other code find the list with findViewById.
		attachmentList.setId(14);
		// The list starts GONE, so the empty label is what appears until the list is shown.
		attachmentList.setVisibility(View.GONE);
		attachmentList.setPageListener(new CountVisibilityListener(this));
		attachmentsLayout.addView(attachmentList);
	}

	private Button createOptionButton(String title, StateListDrawable background, OnClickListener listener) {
		Button result = new Button(getContext());
		// Each button has weight 1 while the divider has a fixed width, so the two buttons split
		// the remaining row width evenly between them.
		result.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(40), 1));
		result.setText(title);
		result.setOnClickListener(listener);
		ViewBackgroundCompat.getInstance().setBackground(result, background);
		result.setTextColor(Color.WHITE);
		result.setGravity(Gravity.CENTER);
		result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		return result;
	}

	public SnapScrollView getAttachmentList() {
		return attachmentList;
	}
	
	private int dpToPx(float dp) {
		return ResourceUtils.dpToPx(dp, getContext());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		size.set(left, top);
	}
	
	/**
	 * Returns the same Point instance each time, and onLayout rewrites it on every layout pass, so
	 * a caller that keeps it sees later values.
	 */
	public Point getSize() {
		return size;
	}

}
