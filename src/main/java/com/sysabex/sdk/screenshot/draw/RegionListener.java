/*
 * Receives the crop frame's rectangle from CropFrameView and keeps it as a RegionMask entry in the
 * stroke history. Incoming rectangles are in view pixels and are multiplied by RegionTool's scale
 * factors to get bitmap pixels. reset goes the other way: it divides a stored mask's bounds to
 * place the frame back over the view.
 */
package com.sysabex.sdk.screenshot.draw;

import android.graphics.Rect;

import com.sysabex.sdk.undo.UndoManager;
import com.sysabex.sdk.ui.CropListener;

final class RegionListener implements CropListener {
	
	private RegionTool tool;
	
	RegionListener(RegionTool tool){
		this.tool = tool;
	}

	@Override
	public final void setBounds(Rect rect) {
		float heightScale = tool.getScaleY();
		float widthScale = tool.getScaleX();
		rect = new Rect(
				(int)(rect.left 	* widthScale), 
				(int)(rect.top 		* heightScale), 
				(int)(rect.right 	* widthScale), 
				(int)(rect.bottom 	* heightScale));
		RegionMask regionMask = RegionTool.findRegionMask();
		// The first selection adds a mask and an undo step. Later ones only move the existing
		// mask, so dragging the frame adds no further undo steps.
		if(regionMask == null){
			StrokeHistory.undoStack.add(new RegionMask(tool.canvas, rect));
			UndoManager.getInstance().pushAction(tool);
			tool.redraw();
		}else{
			regionMask.setBounds(rect);
			tool.redraw();
		}
		
	}


	@Override
	public final void reset() {
		RegionMask regionMask = RegionTool.findRegionMask();
		if(regionMask != null){
			float heightScale = tool.getScaleY();
			float widthScale = tool.getScaleX();
			Rect rect = regionMask.getBounds();
			rect = new Rect(
					(int)(rect.left 	/ widthScale), 
					(int)(rect.top 		/ heightScale), 
					(int)(rect.right 	/ widthScale), 
					(int)(rect.bottom 	/ heightScale));
			
			tool.selectionView.setInsets(rect);
			
		}else{
			// With no mask yet, the frame's current insets become the mask, as in setBounds.
			Rect rect = tool.selectionView.getInsets();
			float heightScale = tool.getScaleY();
			float widthScale = tool.getScaleX();
			rect = new Rect(
					(int)(rect.left 	* widthScale), 
					(int)(rect.top 		* heightScale), 
					(int)(rect.right 	* widthScale), 
					(int)(rect.bottom 	* heightScale));
			StrokeHistory.undoStack.add(new RegionMask(tool.canvas, rect));
			UndoManager.getInstance().pushAction(tool);
			tool.redraw();
		}
		
	}

}
