/*
 * Builds a vertical profile screen: a SplashView header with id 43, a padded info block, and a bar
 * with two buttons. The info block holds title, subtitle and detail text plus REVISION, PROJECT
 * and ORGANIZATION rows. The setters only write text into views created in the constructor and
 * keep no state of their own. setInfo fills the title, subtitle and detail from a User and finds
 * the splash view again by its id to load the user's image. Click listeners reach the two buttons
 * only through bindClick.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.model.User;
import com.sysabex.sdk.drawable.DiagonalButtonDrawable;

public final class HeaderView extends LinearLayout {
	private TextView titleView;
	private TextView subtitleView;
	private TextView projectView;
	private TextView detailView;
	private Button logoutButton;
	private Button serviceButton;
	private TextView organizationView;
	private TextView revisionView;

	public HeaderView(final Context context) {
		super(context);
		final LinearLayout.LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(mainParams);
		final SplashView splashView = new SplashView(this.getContext());
		final LinearLayout.LayoutParams splashParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		splashView.setLayoutParams(splashParams);
		// Id 43 is how setInfo finds this view again, since no field keeps it.
		splashView.setId(43);
		this.addView(splashView);
		final LinearLayout headerLayout = new LinearLayout(this.getContext());
		// With MATCH_PARENT height and weight 1, the block gets the height the splash view and
		// button bar leave. Example: on a 1000px screen with a 200px splash and a 100px bar, it
		// first measures 1000, the excess comes to -300, and all of it goes to this block, giving
		// 700px.
		final LinearLayout.LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		headerLayout.setLayoutParams(headerParams);
		headerLayout.setBackgroundColor(ResourceUtils.getBackgroundColor());
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		final int dp1 = this.dpToPx(20);
		headerLayout.setPadding(dp1, dp1, dp1, dp1);
		this.titleView = new TextView(this.getContext());
		final LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.titleView.setLayoutParams(titleParams);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
		this.titleView.setTextColor(Color.rgb(141, 141, 141));
		headerLayout.addView(this.titleView);
		this.subtitleView = new TextView(this.getContext());
		final LinearLayout.LayoutParams subtitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.subtitleView.setLayoutParams(subtitleParams);
		this.subtitleView.setPadding(0, 0, 0, 0);
		this.subtitleView.setTextColor(Color.rgb(204, 204, 204));
		this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		headerLayout.addView(this.subtitleView);
		this.detailView = new TextView(this.getContext());
		final LinearLayout.LayoutParams detailParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.detailView.setLayoutParams(detailParams);
		this.detailView.setTextColor(Color.rgb(34, 144, 195));
		this.detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		headerLayout.addView(this.detailView);
		this.addView(headerLayout);
		// The rows are appended after the detail text in the order revision, project,
		// organization, and each field keeps the value view that createRow returned.
		this.revisionView = this.createRow("REVISION", headerLayout);
		this.projectView = this.createRow("PROJECT", headerLayout);
		this.organizationView = this.createRow("ORGANIZATION", headerLayout);
		final LinearLayout buttonBar = new LinearLayout(this.getContext());
		final LinearLayout.LayoutParams buttonBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonBar.setLayoutParams(buttonBarParams);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(buttonBar);
		this.logoutButton = this.createButton("Logout", new DiagonalButtonDrawable(Color.rgb(34, 144, 195), Color.rgb(11, 104, 147)), -1);
		buttonBar.addView(this.logoutButton);
		this.serviceButton = this.createButton("Brightcheck", new DiagonalButtonDrawable(Color.rgb(223, 223, 223), Color.rgb(200, 200, 200)), Color.rgb(141, 141, 141));
		buttonBar.addView(this.serviceButton);
	}

	// Adds a labelled white row to the given layout and returns its value view
	private TextView createRow(final String text, final LinearLayout linearLayout) {
		final int dp = this.dpToPx(20);
		final LinearLayout layout = new LinearLayout(this.getContext());
		final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Each row sits 20dp below the view before it and is padded by half of that, 10dp, on
		// every side.
		params.setMargins(0, dp, 0, 0);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(-1);
		layout.setPadding(dp / 2, dp / 2, dp / 2, dp / 2);
		final TextView textView = new TextView(this.getContext());
		final LinearLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, 0, 0, -this.dpToPx(3));
		textView.setLayoutParams(params2);
		textView.setPadding(0, 0, 0, 0);
		textView.setTextColor(Color.rgb(204, 204, 204));
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		layout.addView(textView);
		final TextView textView2 = new TextView(this.getContext());
		final LinearLayout.LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.setMargins(0, 0, 0, 0);
		textView2.setLayoutParams(params3);
		textView2.setPadding(0, -this.dpToPx(3), 0, 0);
		textView2.setTextColor(Color.rgb(34, 144, 195));
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		layout.addView(textView2);
		linearLayout.addView(layout);
		// Only the value view is returned; the label text is fixed.
		return textView2;
	}

	public final void setProject(final String text) {
		this.projectView.setText(text);
	}

	public final void setRevision(final String s) {
		this.revisionView.setText(s);
	}

	public final void setOrganization(final String s) {
		this.organizationView.setText(s);
	}

	public final void setDetail(final String s) {
		this.detailView.setText(s);
	}

	/**
	 * A null user leaves every view unchanged. Otherwise detailView gets the email, replacing
	 * anything setDetail wrote, because both write the same view.
	 */
	public final void setInfo(final User user) {
		if (user != null) {
			this.titleView.setText(user.getFullName());
			this.subtitleView.setText(user.getRole());
			this.detailView.setText(user.getEmail());
			((SplashView)this.findViewById(43)).loadImage(user.getImage());
		}
	}

	/**
	 * Skips a null listener, so passing null never clears a listener already set on the button.
	 */
	private static void bindClick(final Button button, final View.OnClickListener onClickListener) {
		if (button != null && onClickListener != null) {
			button.setOnClickListener(onClickListener);
		}
	}

	public final void setLogoutClickListener(final View.OnClickListener onClickListener) {
		bindClick(this.logoutButton, onClickListener);
	}

	public final void setServiceClickListener(final View.OnClickListener onClickListener) {
		bindClick(this.serviceButton, onClickListener);
	}

	private Button createButton(final String text, final DiagonalButtonDrawable backgroundDrawable, final int color) {
		final Button button = new Button(this.getContext());
		final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both buttons have MATCH_PARENT width and weight 1, so each ends up half the bar. For a
		// 600px bar, each measures 600, the excess is -600, and each loses 300, giving 300px
		// apiece.
		params.weight = 1.0f;
		button.setLayoutParams(params);
		button.setText(text);
		ViewBackgroundCompat.getInstance().setBackground(button, backgroundDrawable);
		button.setTextColor(color);
		final int dp = this.dpToPx(20);
		// The 20dp top and bottom padding, together with the text, sets the button height; the
		// horizontal padding is zero.
		button.setPadding(0, dp, 0, dp);
		return button;
	}

	private int dpToPx(final int n) {
		// The cast rounds toward zero: 20dp at density 1.33 gives 26.6, stored as 26px.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, this.getContext().getResources().getDisplayMetrics());
	}
}
