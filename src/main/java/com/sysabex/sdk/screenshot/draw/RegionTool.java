/*
 * Lets the user pick a rectangle that stays bright while RegionMask darkens the rest of the image.
 * It does not handle touches itself. Instead, attach adds a CropFrameView over the image in the
 * layout with id 26, and that view's RegionListener writes the selection into the stroke history.
 * Undo takes the frame off the layout, and redo puts it back only while the tool is still
 * selected. deactivate clears that flag and removes the frame.
 */
package com.sysabex.sdk.screenshot.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysabex.sdk.storage.Callback;
import com.sysabex.sdk.ui.CropFrameView;

import java.util.Iterator;

public final class RegionTool extends DrawTool {

	private boolean selecting;
	private FrameLayout overlayContainer;
	CropFrameView selectionView;
	
	@Override
	public final void onTouch(MotionEvent event) {
	}
	
	/**
	 * Gives bitmap pixels per view pixel vertically. RegionListener multiplies view rectangles by
	 * it and divides by it to go back.
	 */
	final float getScaleY(){
		int srcHeight = view.getHeight();
		int dstHeight = bitmap.getHeight();
		
		float heightScale = (float)dstHeight/(float)srcHeight;
		
		return heightScale;
	}

	final float getScaleX(){
		int srcWidth = view.getWidth();
		int dstWidth = bitmap.getWidth();
		
		float widthScale = (float)dstWidth/(float)srcWidth;
		
		return widthScale;
	}

	
	/**
	 * Returns the first RegionMask in undo order, or null. A mask moved to redoStack by undo is
	 * not found, so a later selection creates a new one.
	 */
	static RegionMask findRegionMask(){
		if(StrokeHistory.undoStack != null){
			Iterator it = StrokeHistory.undoStack.iterator();
			while(it.hasNext()){
				Callback cb = (Callback)it.next();
				if(cb instanceof RegionMask){
					return (RegionMask)cb;
				}
			}
		}
		return null;
	}
	
	
	@Override
	public final void attach(Canvas canvas, ImageView view, Bitmap bitmap, Paint paint) {
		super.attach(canvas, view, bitmap, paint);
		selecting = true;
		overlayContainer = (FrameLayout)activity.findViewById(26);
		if(overlayContainer != null){
			selectionView = new CropFrameView(activity, this.view.getWidth(), this.view.getHeight());
			selectionView.setChangeListener(new RegionListener(this));
			overlayContainer.addView(selectionView, overlayContainer.getChildCount()-1);
		}
	}
	
	private void removeSelectionView(){
		if(overlayContainer != null && selectionView != null){
			overlayContainer.removeView(selectionView);
		}
	}
	
	@Override
	public final void deactivate() {
		this.selecting = false;
		removeSelectionView();
	}
	
	@Override
	public final void undo() {
		super.undo();
		removeSelectionView();
	}


	@Override
	public final void redo() {
		super.redo();
		if(selecting && overlayContainer != null && selectionView != null && overlayContainer.indexOfChild(selectionView) < 0){
			overlayContainer.addView(selectionView, overlayContainer.getChildCount()-1);
		}
	}
}
