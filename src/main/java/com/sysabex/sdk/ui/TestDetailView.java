/*
 * Screen for one TestCase: the constructor stacks a splash image view and a 125dp info panel, and
 * showTest appends a scrolling description and expected-result area plus a row of status-dependent
 * buttons. Buttons from createButton carry an Integer tag and share DetailClickListener, which
 * forwards the tag to resultCallback.onIndexChanged. The extra icon button in the status-1 row
 * goes to ConfirmClickListener instead. setSummary reaches the splash view by its id to load an
 * image.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.drawable.DiagonalButtonDrawable;
import com.sysabex.sdk.drawable.TintedBitmapDrawable;

public final class TestDetailView extends LinearLayout {

  /**
   * Read directly by DetailClickListener on every tap; stays null until setResultCallback, and
   * taps are ignored meanwhile.
   */
  PageIndexListener resultCallback;
  ActionCallback actionListener;
  
  /**
   * One listener instance serves every button from createButton, telling them apart by tag.
   */
  View.OnClickListener buttonClickListener = new DetailClickListener(this);
  
  private View.OnClickListener resultClickListener = new ConfirmClickListener(this);
  
  TestCase test;
  
  public TestDetailView(Context context, TestCase test) {
    super(context);
    
    this.test = test;
    
    this.setOrientation(VERTICAL);
    this.setBackgroundColor(Color.rgb(0xFF,0xFF,0xFF));
    SplashView splashView = new SplashView(getContext());
    splashView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));   
    // Id 43 is how setSummary finds this view; changing it here breaks that lookup.
    splashView.setId(43);
    this.addView(splashView);
   
    LinearLayout.LayoutParams ulp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.toPx(125));
    TestInfoView infoPanel = new TestInfoView(this.getContext(), this.test);
    infoPanel.setLayoutParams(ulp);
    infoPanel.setBackgroundColor(ResourceUtils.getBackgroundColor());   
    int offset = this.toPx(20);
    infoPanel.setPadding(offset,offset,offset,0);
   
    this.addView(infoPanel);
    
  }
  
  
  public final void setActionListener(ActionCallback actionListener)
  {
    this.actionListener = actionListener;
  }
  
  public final void setResultCallback(PageIndexListener resultCallback)
  {
    this.resultCallback = resultCallback;
  }
  
  public final void showTest(TestCase test)
  {
    // A null test leaves the view untouched. Each non-null call appends another scroll area and
    // button row below the existing children rather than replacing them.
    if (test != null)
    {
      
      this.test = test;
      
      ScrollView scrollView = new ScrollView(this.getContext());
      // Weight 1 with match-parent height lets the scroll area take the height left after the
      // splash, info panel and button row, keeping the buttons on screen.
      LinearLayout.LayoutParams ulp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
      scrollView.setLayoutParams(ulp);
      scrollView.setFillViewport(true);
      this.addView(scrollView);

      LinearLayout contentView = new LinearLayout(this.getContext());
      int offset = this.toPx(20);
      contentView.setPadding(offset, offset, offset, 0);
      contentView.setOrientation(LinearLayout.VERTICAL);
      scrollView.addView(contentView);
      
      contentView.addView(this.createHeading("Description".toUpperCase()));
      contentView.addView(this.createBody(this.test.getDescription()));
      TextView headin = this.createHeading("EXPECTED RESULT");
      // Half the offset above and below: at density 2.0 the offset is 40 pixels, giving 20 each,
      // and integer division rounds odd values down.
      headin.setPadding(0, offset / 2, 0, offset /2);
      contentView.addView(headin);
      contentView.addView(this.createBody(this.test.getExpectedResult()));
      
      LinearLayout bottomLayout = new LinearLayout(this.getContext());
      bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
      
      bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      
      this.addView(bottomLayout);
      
      // Status picks the buttons: 2 or 3 give Restart and 0 gives Start, both tagged 1; 1 gives
      // Failed (tag 3), Passed (tag 2) and an icon button; any other value leaves the row empty.
      // Tapping Passed calls resultCallback.onIndexChanged(2).
      switch (this.test.getStatus())
      {
        
        case 2:
        case 3:
            bottomLayout.addView(this.createButton("Restart", -2, this.toPx(63), 1,  new DiagonalButtonDrawable( Color.rgb(34, 144,  195), Color.rgb(11, 104, 147)),1));
            break;
          
        case 0:
            bottomLayout.addView(this.createButton("Start", -2, this.toPx(63), 1,  new DiagonalButtonDrawable( Color.rgb(34, 144,  195), Color.rgb(11, 104, 147)),1));
            break;
            
        case 1:
            bottomLayout.addView(this.createButton("Failed", -2, this.toPx(63), 1,  new DiagonalButtonDrawable( Color.rgb(255,142,50), Color.rgb(216, 118, 43)),3));
            bottomLayout.addView(this.createButton("Passed", -2, this.toPx(63), 1,  new DiagonalButtonDrawable( Color.rgb(113, 164, 7), Color.rgb(92, 132, 6)),2));
            
            Button jbb = new Button(this.getContext());
            
            LayoutParams jfdfd = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            
            // Tag 0 is set, but this button uses resultClickListener, so DetailClickListener never
            // sees it.
            jbb.setTag(0);
            jbb.setLayoutParams(jfdfd);
            
            jbb.setTextColor(Color.rgb(141, 141, 141));
            jbb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            
            ViewBackgroundCompat.getInstance().setBackground(jbb, new TintedBitmapDrawable(ResourceUtils.getActionButtonIcon(getContext()), null, null, Color.rgb(223, 223, 223), Color.rgb(170, 170, 170)));
           
            jbb.setPadding(this.toPx(25), 0, this.toPx(25), 0);
            jbb.setOnClickListener(this.resultClickListener);
            bottomLayout.addView(jbb);
            break;
          
        default:
          break;
      }      
      
    }
  }
  
  
  
  /**
   * Each button gets wrap-content width, the given height and weight 1, so buttons in one row
   * split the spare width evenly; the tag is boxed to Integer, matching the cast in
   * DetailClickListener.
   */
  private Button createButton(String text, int width, int height, int weight, Drawable skin, int tag)
  {
    Button button = new Button(getContext());
    LinearLayout.LayoutParams baf = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
    baf.weight = 1;
    button.setTag(tag);
    button.setLayoutParams(baf);
    button.setText(text);
    button.setTextColor(Color.WHITE);
    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    ViewBackgroundCompat.getInstance().setBackground(button,skin);
    button.setOnClickListener(this.buttonClickListener);
    return button;
  }
 
  
  private TextView createHeading(String text)
  {
    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    
    TextView v = new TextView(this.getContext());
    v.setLayoutParams(llp);
    v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    v.setTextColor(Color.rgb(188, 188, 188));
    v.setText(text);
    
    return v;
  }
  
  private TextView createBody(String text)
  {
    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);    
    TextView v = new TextView(this.getContext());
    v.setLayoutParams(llp);
    v.setText(text);
    v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    v.setTextColor(Color.rgb(141, 141, 141));
    return v;
  }
  
  
  public final void setSummary(String s)
  {
      // findViewById searches this view's children for id 43, and the cast needs that child to
      // stay a SplashView.
      SplashView img = (SplashView)findViewById(43);
      img.loadImage(s);

  }
  
  private int toPx(int px)
  {
    Resources r = this.getContext().getResources();
    // applyDimension multiplies the dp value by the display density and the cast truncates: 63dp
    // at density 1.5 gives 94.5, stored as 94.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, r.getDisplayMetrics());
  }
  
}
