/*
 * Builds an editor panel, wires its tool, color, save and clear buttons, and adds it to the given
 * frame layout. After the first layout the action row's right padding is set to minus the panel
 * width, and toggleSlide animates the panel between its two states. Swipes on the canvas layer
 * call toggleSlide, and so does applyColor once a color listener is set, after tinting the canvas
 * view and reporting the color. Helper listener classes read the package-visible fields toolbar,
 * expanded and colorListener.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.screenshot.tool.ToolType;
import com.sysabex.sdk.undo.HistoryListener;

public final class AnnotationToolbar implements HistoryListener {
	
	private Context context;
    private FrameLayout container;
    
    EditorPanel toolbar;
    /**
     * True while the panel is slid out; flipped only by toggleSlide and read by the swipe listener
     * to pick the swipe direction.
     */
    boolean expanded = false;
    /**
     * Blocks toggleSlide while the constructor runs, including the applyColor call for the
     * starting red.
     */
    private boolean initializing = true;    
    private Button toggleButton;
    
    private View colorTarget;
    EditorCallback colorListener;
    
    /**
     * Panel width cached on the first toggle with a nonzero width; null until then, and later
     * width changes are not picked up.
     */
    Integer toggleOffset;
    private android.view.View.OnTouchListener touchListener = new SwipeToggleListener(this);
    

    public AnnotationToolbar(FrameLayout layer){
    	
    	container = layer;
    	context = container.getContext();
    	
    	toolbar = new EditorPanel(context);
		toolbar.getCanvasLayer().setOnClickListener(new HideClickListener(this));
    	
    	colorTarget = toolbar.getCanvasView();
        LinearLayout palette = toolbar.getSecondaryPanel();

        int colorRed = Color.rgb(254, 60, 0);
        // The default red is applied before any color listener can be set, so only the tint
        // happens and no toggle.
        applyColor(colorRed);
        addColorButton(palette, colorRed);
        addColorButton(palette, Color.rgb(97, 142, 0));
        addColorButton(palette, Color.rgb(0, 126, 200));
        addColorButton(palette, Color.rgb(113, 17, 179));
        addColorButton(palette, Color.rgb(255, 234, 1));
        addColorButton(palette, Color.rgb(255, 138, 0));
        addColorButton(palette, Color.rgb(255, 255, 255));
        addColorButton(palette, Color.rgb(7, 7, 7));
        
        toolbar.getSaveButton().setOnClickListener(new UndoClickListener(this));   
        toggleButton = toolbar.getClearButton();
        toggleButton.setOnClickListener(new RedoClickListener(this));      
        
		bindTool(toolbar.getFirstToolButton(), ToolType.Line);
		bindTool(toolbar.getThirdToolButton(), ToolType.Crop);
		bindTool(toolbar.getSecondToolButton(), ToolType.Text);
		bindTool(toolbar.getFourthToolButton(), ToolType.Arrow);              
                
        if(toolbar != null) {
        	View actionBar = toolbar;
        	actionBar.setOnTouchListener(new ConsumeTouchListener(this));
        }
        
        // Cleared before the layout listener is added so toggles work once the constructor
        // returns; the panel width is only known after layout.
        initializing = false;
        OnGlobalLayoutListener listener = new PaddingLayoutListener(this);
        ViewTreeObserver observer = toolbar.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(listener);
        toolbar.getCanvasLayer().setOnTouchListener(touchListener);
        
        container.addView(toolbar);
    }
    
    public final EditorPanel getToolbar() {
    	
    	return toolbar;
    }
    
    public final void setColorListener(EditorCallback listener) {
    	
    	colorListener = listener;
    }
    
    private void bindTool(Button button, ToolType type) {
    	
		ToolClickListener listener = new ToolClickListener(this, type);
		button.setOnClickListener(listener);
    }
    
    public final void toggleSlide() {
    	
    	if(initializing) {
    		
    		return;
    	}
    	
    	int width = toolbar.getPanelWidth();
    	// Before the first layout the width is 0 and nothing is cached, so the toggle is skipped
    	// and expanded stays unchanged.
    	if(width == 0 && toggleOffset == null) {
    		
    		return;
    	}
    	
    	if(toggleOffset == null) {
    		
    		toggleOffset = width;
    	}
    	
    	expanded = !expanded;
    	
    	// Example: cached offset 240 while collapsed gives expanded true, start -240, finish 1;
    	// toggling back gives start 0, finish -1.
    	int start = expanded ? -toggleOffset.intValue() : 0;
		int finish = !expanded ? -1 : 1;
    	
		PaddingAnimation animation = new PaddingAnimation(this, start, finish);
		animation.setDuration(300);
		toolbar.startAnimation(animation);
    }
    
	void applyColor(int color) {
    	
    	// SRC_ATOP keeps the background's shape and paints it in the chosen color.
    	colorTarget.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    	
    	if(colorListener != null) {
    		
    		// Each color applied with a listener set also toggles the panel.
    		colorListener.onWidthChanged(color);
    		toggleSlide();
    	}
    }
    
    private void addColorButton(LinearLayout layout, int color) {
    	
    	Button button = new Button(context);
    	
    	float density = context.getResources().getDisplayMetrics().density;
    	
    	// Sizes are in dp: at density 2.0 the button is 70px square with 20px side margins and a
    	// 24px bottom margin.
    	int size = (int)(35 * density);
    	int padding = (int)(10 * density);
    	int bottomPadding = (int)(12 * density);
    	
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
    	params.setMargins(padding, 0, padding, bottomPadding);
    	
    	button.setLayoutParams(params);
    	Drawable drawable;
 
    	drawable = new BitmapDrawable(ResourceUtils.getColorButtonBitmap(context));
    	
    	drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    	ViewBackgroundCompat.getInstance().setBackground(button, drawable);
    	TouchSelectListener listener = new TouchSelectListener(this, color);
    	layout.addView(button);
    	button.setOnTouchListener(listener);    	
    }


	@Override
	public final void onHistoryChanged(boolean undo, boolean redo) 
	{	
	}
}
