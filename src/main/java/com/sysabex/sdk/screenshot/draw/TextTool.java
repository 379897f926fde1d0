/*
 * Places typed text on the image. The first touch opens an EditText at the touch point inside a
 * container added to the layout with id 26, and shows the keyboard. The next touch, or switching
 * tool, commits it: the text is drawn in bitmap pixels, the editor is removed, and non-empty text
 * is recorded as a TextShape with an undo step.
 */
package com.sysabex.sdk.screenshot.draw;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.sysabex.sdk.undo.UndoManager;

public final class TextTool extends DrawTool {
	
	private FrameLayout editorContainer;
	private EditText editor;
	private FrameLayout host;

	@Override
	public final void onTouch(MotionEvent event) {
		int motionAction = event.getAction();
		
	    switch (motionAction) {
	
	        case MotionEvent.ACTION_DOWN:
	        	if(editor == null){
		        	this.lastX = event.getX();
		        	this.lastY = event.getY();
		        	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
		        			(int)FrameLayout.LayoutParams.FILL_PARENT, 
		        			(int)FrameLayout.LayoutParams.FILL_PARENT); 
		        	this.editorContainer = new FrameLayout(activity);
		        	this.editorContainer.setLayoutParams(layoutParams);
		        	// Touch coordinates are relative to the image view, so its left and top are
		        	// added to the padding that positions the editor.
		        	this.editorContainer.setPadding((int)lastX + this.view.getLeft(), (int)lastY + this.view.getTop(), 0, 0);
		        	host = (FrameLayout)activity.findViewById(26);
		        	host.addView(this.editorContainer);
		        	this.editor = new EditText(activity); 
		        	layoutParams = new FrameLayout.LayoutParams(
		        			(int)FrameLayout.LayoutParams.WRAP_CONTENT, 
		        			(int)FrameLayout.LayoutParams.WRAP_CONTENT); 
		        	this.editor.setLayoutParams(layoutParams);
		        	editorContainer.addView(editor);
		        	this.editor.requestFocus();
		        	this.editor.setTextColor(this.paint.getColor());
		        	this.editor.setInputType(InputType.TYPE_CLASS_TEXT);
		        	this.editor.requestFocus();
		    		InputMethodManager mgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    		mgr.showSoftInput(this.editor, InputMethodManager.SHOW_FORCED);
	        	}else{
	        		commitText();
	        	}
	        	break;
	            
	        default:
	        	break;
	    }
	}
	
	private void commitText(){
		// With no editor open this returns at once, so deactivate without a pending edit does
		// nothing.
		if(editorContainer == null) return;
		Editable text = editor.getText();
		// The paint object is the one the controller handed to every tool, so its width and style
		// are switched for text here and set back after drawing.
		float strokeWidth = paint.getStrokeWidth();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1.f);
		// The editor is laid over the view, so its size and place are scaled from view to bitmap
		// coordinates, as PathTool does with touch points.
		float widthScale = (float)bitmap.getWidth() / (float)view.getWidth();
		float heightScale = (float)bitmap.getHeight() / (float)view.getHeight();
		// With a bitmap twice the view height, editor text 40 pixels high is drawn 80 pixels high.
		float fontSize = editor.getTextSize() * heightScale;
		paint.setTextSize(fontSize);
    	
		InputMethodManager mgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(host.getWindowToken(), 0);
		host.removeView(editorContainer);
		String str = text.toString();
		float x = (lastX+editor.getPaddingLeft()) * widthScale;
		// drawText places text by its baseline, so fontSize is added to bring the top of the text
		// down near the editor's top.
		float y = fontSize+(lastY+editor.getPaddingTop()) * heightScale;
		canvas.drawText(str, x, y, paint);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
    
	    if(str.length() > 0){
	        // The entry keeps the same bitmap-scale position and size used for the first draw, so
	        // a replay matches it.
	        StrokeHistory.undoStack.add(new TextShape(canvas, paint.getColor(), text.toString(), x , y, fontSize));
	        UndoManager.getInstance().pushAction(this);
	    }
	    editorContainer = null;
	    editor = null;
	}
	
	@Override
	public final void deactivate() {
		this.commitText();
	}
}
