/*
 * Summary section of a form: a header row with a "Summary" label and a bordered edit button, a
 * single-line ellipsized summary field, a grey divider, two spinners and a closing divider. One
 * listener passed to setOnClickListener is spread over the edit button, the whole section and
 * touches on the summary field. onLayout records the view's last layout origin in a Point that
 * getLayoutSize exposes.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.drawable.BorderDrawable;
import com.sysabex.sdk.drawable.TintedBitmapDrawable;

public final class SummaryView extends LinearLayout implements View.OnClickListener {

  private TextView summaryInput;
  private View editRow;
  private boolean attached = false;
	
	public SummaryView(Context context) {
		super(context);
		
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout rowLayout = new LinearLayout(getContext());
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The header row spans the width; its 5dp top padding separates it from whatever sits
		// above.
		rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		rowLayout.setPadding(0,toPx(5),0,0);
		
		this.addView(rowLayout);
		
		TextView summaryLabel = new TextView(this.getContext());
		// With match-parent width and weight 1 the label takes the row's width minus the edit
		// button, pushing the button to the right end.
		summaryLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1));
		summaryLabel.setText("Summary");
		summaryLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		summaryLabel.setTextColor(Color.BLACK);
		summaryLabel.setIncludeFontPadding(false);
		rowLayout.addView(summaryLabel);
		
		this.editRow = createEditButton();
		rowLayout.addView(this.editRow);
		
		this.summaryInput = new EllipsizeTextView(getContext());
		summaryInput.setLayoutParams(new LinearLayout.LayoutParams(
	    			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		summaryInput.setHint(Html.fromHtml("<i>Tap to edit summary</i>"));
		summaryInput.setHintTextColor(Color.rgb(204,204,204));
		// Ids 11, 12 and 13 make the summary field and the two spinners reachable through
		// findViewById from code holding this view.
		summaryInput.setId(11);
		summaryInput.setTextColor(Color.rgb(153,153,153));
		summaryInput.setInputType(InputType.TYPE_CLASS_TEXT);
		summaryInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// Held to one line with an end ellipsis, so a long summary shows as "Fix crash on st…"
		// instead of wrapping.
		summaryInput.setMaxLines(1);
		summaryInput.setEllipsize(TextUtils.TruncateAt.END);
		summaryInput.setEms(3);
		summaryInput.setSingleLine(true);
		
		summaryInput.setPadding(0, toPx(10), 0, toPx(10));
		
		summaryInput.setIncludeFontPadding(false);
		
		this.addView(summaryInput);
		
		View summaryView = new View(getContext());
		summaryView.setBackgroundColor(Color.rgb(153,153,153));
		LinearLayout.LayoutParams paamdsf = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, this.toPx(1));
		summaryView.setLayoutParams(paamdsf);
				
		this.addView(summaryView);
		
		Spinner component = createSpinner(12);
		this.addView(component);
		
		Spinner priority = createSpinner(13);
		this.addView(priority);
				
		View mainDivider = new View(getContext());
		mainDivider.setBackgroundColor(Color.rgb(153,153,153));
		LinearLayout.LayoutParams mainp = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, this.toPx(1));
		// The closing divider gets a 10dp top margin to leave room below the second spinner.
		mainp.topMargin = toPx(10);
		mainDivider.setLayoutParams(mainp);
				
		this.addView(mainDivider);
	}
	
	private LinearLayout createEditButton()
	{
		LinearLayout editLayout = new LinearLayout(getContext());
		editLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		int padding = this.toPx(5);
		editLayout.setOrientation(LinearLayout.HORIZONTAL);
		editLayout.setPadding(padding, padding, padding, padding);
		// A 2dp border frames the icon and label as one tappable unit, which setOnClickListener
		// later wires to the caller's listener.
		ViewBackgroundCompat.getInstance().setBackground(editLayout, new BorderDrawable(Color.rgb(34,144,197),Color.WHITE, this.toPx(2)));
		
		View editIcon = new View(getContext());
		Bitmap b = ResourceUtils.getEditIcon(getContext());
		// The icon view takes the bitmap's own pixel width and height, and the bitmap is drawn as
		// a tinted background rather than as an image.
		LinearLayout.LayoutParams differs = new LinearLayout.LayoutParams(b.getWidth(),b.getHeight());
		differs.gravity = Gravity.CENTER;
		editIcon.setLayoutParams(differs);
		ViewBackgroundCompat.getInstance().setBackground(editIcon, new TintedBitmapDrawable(b,Color.rgb(34,144,197),Color.rgb(34,144,197),Color.WHITE,Color.WHITE));
		editLayout.addView(editIcon);
		
		TextView editText = new TextView(getContext());
		// these params are built but never applied to the label
		LinearLayout.LayoutParams secondDifferad = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		secondDifferad.gravity = Gravity.CENTER;
		editText.setText("EDIT".toLowerCase());
		editText.setTextColor(Color.rgb(34,144,197));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		editText.setPadding(padding, 0, 0, 0);
		editText.setIncludeFontPadding(false);
		
		editLayout.addView(editText);
		return editLayout;
	}
	
	 @Override
	    public void setOnClickListener(OnClickListener l)
	 {
		   // Order matters: the plain super call is replaced by the forwarder set right after it,
		   // so taps on this layout reach l with the SummaryView as argument, while the edit row
		   // passes itself.
		   this.editRow.setOnClickListener(l);
		   
		   super.setOnClickListener(l);
		   
		   super.setOnClickListener(new SummaryClickForwarder(this, l));
		   
		   // The summary field forwards on touch-down instead of on click and consumes the touch.
		   summaryInput.setOnTouchListener(new SummaryTouchListener(this, l));
		   
	 }
	
	
	private Spinner createSpinner(int id)
	{
		Spinner component = new Spinner(getContext());
		component.setId(id);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each spinner is full width with 10dp above it and gets no adapter here.
		p.setMargins(0, this.toPx(10), 0, 0);
		component.setLayoutParams(p);
		return component;
	}
	
	private int toPx(int i)
	{
		return ResourceUtils.dpToPx(i,this.getContext());
	}
	
	 @Override
	    public void onClick(View v)
	    {
	    	this.attached = !this.attached;
	    	
	    	Button attach = (Button)v;
	    	TextView text = null;
	    	
	    	if (this.attached)
	    	{
	    		attach.setText("Detach");
	    		text.setText("Issue is attached to test:");
	    	}
	    	else
	    	{
	    		attach.setText("Attach");
	    		text.setText("Issue is detached from test:");
	    	}
	    }
	 
	 private Point layoutSize = new Point();
	    @Override
	    protected void onLayout (boolean changed, int l, int t, int r, int b) {
	        super.onLayout(changed, l, t, r, b);
	        // Stores the left and top positions from each layout pass; getLayoutSize hands out
	        // this same Point, so holders see every later update.
	        layoutSize.set(l, t);
	    }
	    
	    public Point getLayoutSize()
	    {
	    	return layoutSize;
	    }
}
