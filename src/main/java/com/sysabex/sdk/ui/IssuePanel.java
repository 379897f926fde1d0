/*
 * Builds the issue-posting screen from top to bottom. It holds a SplashView with id 43, then an
 * info block with a top line, a bold main line, an image and a REVISION value. Below that is a
 * content frame whose testContainer shows either a test or a Choose test prompt, and finally a
 * Post issue button. Views the setters need later get fixed ids and are found with findViewById,
 * while testContainer, iconView and contentFrame are kept in fields. showTest and showChooseTest
 * each clear testContainer, rebuild it and switch iconView to match.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.drawable.BlueStateDrawable;
import com.sysabex.sdk.drawable.DiagonalButtonDrawable;

public final class IssuePanel extends LinearLayout
{
	private LinearLayout testContainer;
	private ImageView iconView;
	/**
	 * Package-private so ClickForwarder can read it at click time; showTest instead copies its
	 * current value onto testContainer once.
	 */
	View.OnClickListener testClickListener;
	private TestCase test;
	private FrameLayout contentFrame;

	// The "Choose test" button forwards its clicks to testClickListener
	private View.OnClickListener chooseTestListener = new ClickForwarder(this);

	public IssuePanel(final Context context)
	{
		super(context);
		final LinearLayout.LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(mainParams);
		final SplashView splashView = new SplashView(this.getContext());
		final LinearLayout.LayoutParams splashParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		splashView.setLayoutParams(splashParams);
		splashView.setId(43);
		this.addView(splashView);
		final LinearLayout infoBlock = new LinearLayout(this.getContext());
		infoBlock.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		infoBlock.setBackgroundColor(ResourceUtils.getBackgroundColor());
		infoBlock.setOrientation(LinearLayout.VERTICAL);
		final int dp = this.dpToPx(20);
		infoBlock.setPadding(dp, dp, dp, dp);
		// The FrameLayout stacks the image over the title block, with the block on the left and
		// the 40dp image pinned to the right.
		final FrameLayout titleFrame = new FrameLayout(this.getContext());
		titleFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		final LinearLayout titleBlock = new LinearLayout(this.getContext());
		final FrameLayout.LayoutParams titleBlockParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		titleBlockParams.gravity = Gravity.LEFT;
		titleBlock.setOrientation(LinearLayout.VERTICAL);
		titleBlock.setLayoutParams(titleBlockParams);
		// A 20dp bottom padding separates the titles from the revision block below.
		titleBlock.setPadding(0, 0, 0, dp);
		titleFrame.addView(titleBlock);
		final TextView topTextView = new TextView(this.getContext());
		final LinearLayout.LayoutParams topTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topTextView.setLayoutParams(topTextParams);
		topTextView.setPadding(0, 0, 0, 0);
		topTextView.setTextColor(Color.rgb(204, 204, 204));
		topTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		// Ids 1, 2, 3 and 4 are the keys that setTopText, setMainText, setVersionText and setImage
		// use to find these views again.
		topTextView.setId(1);
		final TextView mainTextView = new TextView(this.getContext());
		final LinearLayout.LayoutParams mainTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainTextView.setLayoutParams(mainTextParams);
		mainTextView.setIncludeFontPadding(false);
		mainTextView.setTextColor(-16777216);
		mainTextView.setTypeface(Typeface.DEFAULT_BOLD);
		mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		mainTextView.setId(2);
		titleBlock.addView(topTextView);
		titleBlock.addView(mainTextView);
		final ImageView imageView = new ImageView(this.getContext());
		final FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(this.dpToPx(40), this.dpToPx(40));
		imageParams.gravity = Gravity.RIGHT;
		imageView.setId(4);
		imageView.setLayoutParams(imageParams);
		titleFrame.addView(imageView);
		infoBlock.addView(titleFrame);
		final LinearLayout revisionBlock = new LinearLayout(this.getContext());
		final LinearLayout.LayoutParams revisionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		revisionBlock.setLayoutParams(revisionParams);
		revisionBlock.setOrientation(LinearLayout.VERTICAL);
		revisionBlock.setBackgroundColor(-1);
		// Half of the 20dp padding, giving 10dp on each side of the revision block.
		revisionBlock.setPadding(dp / 2, dp / 2, dp / 2, dp / 2);
		final TextView revisionLabel = new TextView(this.getContext());
		final LinearLayout.LayoutParams revisionLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		revisionLabelParams.setMargins(0, 0, 0, -this.dpToPx(3));
		revisionLabel.setLayoutParams(revisionLabelParams);
		revisionLabel.setPadding(0, 0, 0, 0);
		revisionLabel.setTextColor(Color.rgb(204, 204, 204));
		revisionLabel.setText("REVISION");
		revisionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		revisionBlock.addView(revisionLabel);
		final TextView versionTextView = new TextView(this.getContext());
		final LinearLayout.LayoutParams versionTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		versionTextParams.setMargins(0, 0, 0, 0);
		versionTextView.setLayoutParams(versionTextParams);
		versionTextView.setTextColor(Color.rgb(34, 144, 195));
		versionTextView.setId(3);
		versionTextView.setIncludeFontPadding(false);
		versionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		revisionBlock.addView(versionTextView);
		infoBlock.addView(revisionBlock);
		this.addView(infoBlock);
		this.contentFrame = new FrameLayout(this.getContext());
		// Weight 1 gives the frame the height left over by the other children, which pushes the
		// Post issue button to the bottom.
		final LinearLayout.LayoutParams contentFrameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		this.contentFrame.setLayoutParams(contentFrameParams);
		this.testContainer = new LinearLayout(this.getContext());
		this.addView(this.contentFrame);
		// The TOP gravity set next replaces the CENTER_HORIZONTAL passed to the constructor.
		final FrameLayout.LayoutParams testContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
		testContainerParams.gravity = Gravity.TOP;
		this.testContainer.setLayoutParams(testContainerParams);
		this.testContainer.setOrientation(LinearLayout.VERTICAL);
		this.testContainer.setBackgroundColor(-1);
		final int dp2 = this.dpToPx(10);
		// dp2 << 1 doubles the pixel value of 10dp. At density 1.5 that is 15px, so the sides get
		// 30px and the top and bottom get 15px.
		this.testContainer.setPadding(dp2 << 1, dp2, dp2 << 1, dp2);
		this.contentFrame.addView(this.testContainer);
		this.iconView = new ImageView(this.getContext());
		this.iconView.setImageBitmap(ResourceUtils.getIndicatorBitmap(this.getContext()));
		final FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Right-aligned and centred vertically over testContainer; its right padding equals the
		// container's side padding, so the two share a right inset.
		iconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		this.iconView.setLayoutParams(iconParams);
		this.iconView.setPadding(0, 0, dp2 << 1, 0);
		this.contentFrame.addView(this.iconView);
		// No click listener is set here; the button can be found later by id 5.
		final Button button = new Button(this.getContext());
		final LinearLayout.LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.dpToPx(63));
		button.setLayoutParams(buttonParams);
		button.setText("Post issue");
		button.setTextColor(-1);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
		button.setId(5);

		ViewBackgroundCompat.getInstance().setBackground(button, new BlueStateDrawable());
		this.addView(button);
	}

	/**
	 * Replaces whatever the container held with a new TestInfoView for the given test, then shows
	 * the indicator icon.
	 */
	public final void showTest(final TestCase test) {
		this.testContainer.removeAllViews();
		this.test = test;
		final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final TestInfoView testInfoView = new TestInfoView(this.getContext(), test);
		testInfoView.setLayoutParams(params);
		// Uses the listener held at this moment, so a later setTestClickListener call does not
		// reach the container until showTest runs again.
		this.testContainer.setOnClickListener(this.testClickListener);
		this.testContainer.addView(testInfoView);
		this.iconView.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets to the empty state: forgets the test, clears the container and its listener, then
	 * adds a TEST label and a Choose test button.
	 */
	public final void showChooseTest() {
		this.test = null;
		this.testContainer.removeAllViews();
		// Without the container listener, the button is the only part of the prompt that responds
		// to taps.
		this.testContainer.setOnClickListener(null);
		final TextView textView = new TextView(this.getContext());
		final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setPadding(0, 0, 0, this.dpToPx(10));
		textView.setTextColor(Color.rgb(204, 204, 204));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		textView.setText("TEST");
		this.testContainer.addView(textView);
		final Button button = new Button(this.getContext());
		final LinearLayout.LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		button.setLayoutParams(buttonParams);
		final int dp = this.dpToPx(8);
		button.setPadding(0, dp, 0, dp);
		button.setText("Choose test");
		final DiagonalButtonDrawable buttonDrawable = new DiagonalButtonDrawable(Color.rgb(223, 223, 223), Color.rgb(170, 170, 170));
		buttonDrawable.setLineColor(Color.rgb(186, 186, 186));
		ViewBackgroundCompat.getInstance().setBackground(button, buttonDrawable);
		button.setTextColor(Color.rgb(141, 141, 141));
		// chooseTestListener is created once per panel, so every rebuilt button forwards to
		// whatever testClickListener holds at click time.
		button.setOnClickListener(this.chooseTestListener);
		this.testContainer.addView(button);
		this.iconView.setVisibility(View.GONE);
	}

	/**
	 * Call this before showTest if the test view should use the listener; the Choose test button
	 * picks up the change right away.
	 */
	public final void setTestClickListener(final View.OnClickListener testClickListener) {
		this.testClickListener = testClickListener;
	}

	/**
	 * Finds the splash view through the id 43 given in the constructor.
	 */
	public final void setHeader(final String url) {
		((SplashView)this.findViewById(43)).loadImage(url);
	}

	public final void setTopText(final String text) {
		((TextView)this.findViewById(1)).setText(text);
	}

	public final void setMainText(final String text) {
		((TextView)this.findViewById(2)).setText(text);
	}

	public final void setVersionText(final String text) {
		((TextView)this.findViewById(3)).setText(text);
	}

	/**
	 * Sets the 40dp image pinned to the right of the titles; a null drawable clears it.
	 */
	public final void setImage(final Drawable imageDrawable) {
		((ImageView)this.findViewById(4)).setImageDrawable(imageDrawable);
	}

	/**
	 * The cast truncates: 3dp at density 1.5 gives 4.5, stored as 4 px.
	 */
	private int dpToPx(final int n) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, this.getContext().getResources().getDisplayMetrics());
	}
}
