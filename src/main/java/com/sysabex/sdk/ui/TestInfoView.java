/*
 * Read-only card for one TestCase, with a bold uppercase status label pinned to the top right and,
 * below it, a column showing a grey "TEST" caption, the test's code in large single-line text, and
 * its title. The label's text and colour both come from ResourceUtils, looked up by the test's
 * priority. Everything is set in the constructor and nothing updates it afterwards.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.model.TestCase;

public final class TestInfoView extends FrameLayout {

	private TestCase test;

	public TestInfoView(Context context, TestCase test) {
		super(context);
		this.test = test;
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView statusLabel = new TextView(getContext());
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		statusLabel.setLayoutParams(params);
		// Both the label text and its colour are looked up with the same priority value.
		statusLabel.setText(ResourceUtils.getStatusLabel(this.test.getPriority()).toUpperCase());
		statusLabel.setTextColor(ResourceUtils.getStatusColor(this.test.getPriority()));
		statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		statusLabel.setTypeface(null, Typeface.BOLD);
		addView(statusLabel);

		LinearLayout textFrame = new LinearLayout(getContext());
		// The column fills the whole frame and is added after the label, so it is drawn over the
		// label wherever the two overlap.
		textFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		textFrame.setOrientation(LinearLayout.VERTICAL);
		addView(textFrame);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final TextView testLabel = new TextView(getContext());
		testLabel.setLayoutParams(params2);
		testLabel.setText("TEST");
		testLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		testLabel.setTextColor(Color.rgb(0xbc, 0xbc, 0xbc));
		textFrame.addView(testLabel);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final TextView code = new TextView(getContext());
		code.setLayoutParams(params3);
		code.setText(test.getCode());
		code.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		code.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
		code.setEllipsize(TextUtils.TruncateAt.END);
		code.setEms(3);
		// A long code is kept on one line and cut with an ellipsis at the end.
		code.setSingleLine(true);
		textFrame.addView(code);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final TextView title = new TextView(getContext());
		title.setLayoutParams(params4);
		title.setText(test.getTitle());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		title.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
		// applyDimension returns a float and the cast truncates it; for example, 10dp at a density
		// of 1.5 gives 15 pixels.
		title.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()), 0, 0);
		textFrame.addView(title);
	}
	
}
