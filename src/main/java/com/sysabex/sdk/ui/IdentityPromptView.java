/*
 * Dark prompt screen stacking, top to bottom, two images from ResourceUtils, a centered white
 * message and two full-width buttons. The view wires no behavior itself: callers fetch the buttons
 * through getOpenButton and getRetryButton to attach listeners, and fill the text through
 * setMessage. Every size passes through toPx, so margins and paddings are given in
 * density-independent units.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.drawable.DiagonalButtonDrawable;

public final class IdentityPromptView extends LinearLayout
{
	private TextView messageView;
	private Button openButton;
	private Button retryButton;
	
	public IdentityPromptView(Context context) {
		super(context);
		
		this.setBackgroundColor(Color.rgb(0x33,0x33,0x33));
		this.setOrientation(LinearLayout.VERTICAL);
		// Only a 55dp top inset; sides and bottom stay at zero because the children set their own
		// margins.
		this.setPadding(0, this.toPx(55), 0, 00);
		
		this.addView(this.createImage(ResourceUtils.getPromptTopImage(this.getContext())));
		this.addView(this.createImage(ResourceUtils.getPromptBottomImage(this.getContext())));
		
		this.messageView = new TextView(this.getContext());
		this.messageView.setTextColor(Color.WHITE);
		this.messageView.setGravity(Gravity.CENTER_HORIZONTAL);		
		LinearLayout.LayoutParams waf = createParams();
		// 20dp side margins keep long messages off the screen edges while the text stays centered.
		waf.setMargins(this.toPx(20),0,this.toPx(20),0);
		
		this.messageView.setLayoutParams(waf);
		
		this.addView(this.messageView);
		
		this.openButton = this.createButton("Open Acme Identity");
		this.addView(this.openButton);
		
		this.retryButton = this.createButton("Try again");
		this.addView(this.retryButton);
		
	}

	public void setMessage(String message)
	{
		if (this.messageView != null)
		{
			this.messageView.setText(message);
		}
	}
	
	private Button createButton(String text)
	{
		Button retryButton = new Button(this.getContext());
		retryButton.setText(text);
		
		// Buttons span the width minus 20dp on each side, with 15dp above each to separate them
		// from the element before.
		LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		retryParams.topMargin = this.toPx(15);
		retryParams.leftMargin = this.toPx(20);
		retryParams.rightMargin = this.toPx(20);
		
		retryButton.setLayoutParams(retryParams);
		// The background is a two-color DiagonalButtonDrawable applied through
		// ViewBackgroundCompat.
		ViewBackgroundCompat.getInstance().setBackground(retryButton, new DiagonalButtonDrawable(Color.rgb(34, 144,  195), Color.rgb(11, 104, 147)));
		retryButton.setTextColor(Color.WHITE);
		retryButton.setPadding(toPx(10), toPx(7), toPx(10), toPx(7));
		return retryButton;
	}
	
	public Button getRetryButton()
	{
		return this.retryButton;
	}
	
	public Button getOpenButton()
	{
		return this.openButton;
	}
	
	private ImageView createImage(Bitmap b)
	{
		ImageView iv = new ImageView(this.getContext());
		
		LinearLayout.LayoutParams ilp = this.createParams();
		int margin = this.toPx(20);
		// 20dp above and below each image; margins do not overlap in a LinearLayout, so the two
		// stacked images sit 40dp apart.
		ilp.setMargins(0, margin, 0, margin);
		iv.setLayoutParams(ilp);
		
		iv.setImageBitmap(b);
		return iv;
	}
	
	/**
	 * Wrap-content params centered horizontally; the FrameLayout size constants share their values
	 * with LinearLayout's, as both come from ViewGroup.LayoutParams.
	 */
	private static LinearLayout.LayoutParams createParams()
	{
		 LinearLayout.LayoutParams ulp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		 ulp.gravity = Gravity.CENTER_HORIZONTAL;
		 return ulp;
	}
	
	private int toPx(int i)
	{
		return ResourceUtils.dpToPx(i,this.getContext());
	}
	
}
