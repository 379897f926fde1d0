package com.sysabex.sdk.screenshot.draw;

import android.graphics.Rect;

import com.sysabex.sdk.undo.UndoManager;
import com.sysabex.sdk.ui.CropListener;

/**
 * Maps crop-frame insets from view pixels to bitmap pixels and keeps a single RegionMask in
 * history.
 */
final class RegionListener implements CropListener {
	
	private RegionTool tool;
	
	RegionListener(RegionTool tool){
		this.tool = tool;
	}

	@Override
	public final void setBounds(Rect rect) {
		float heightHeightScale = tool.getScaleY();
		float widthHeightScale = tool.getScaleX();
		rect = new Rect(
				(int)(rect.left 	* widthHeightScale), 
				(int)(rect.top 		* heightHeightScale), 
				(int)(rect.right 	* widthHeightScale), 
				(int)(rect.bottom 	* heightHeightScale));
		RegionMask regionMask = RegionTool.findRegionMask();
		// The first change adds the mask as one undo step. Later changes move that mask in place
		// without adding a step.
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
			float heightHeightScale = tool.getScaleY();
			float widthHeightScale = tool.getScaleX();
			Rect rect = regionMask.getBounds();
			// Inverse of setBounds: dividing turns stored bitmap coordinates back into view
			// coordinates for the frame.
			rect = new Rect(
					(int)(rect.left 	/ widthHeightScale), 
					(int)(rect.top 		/ heightHeightScale), 
					(int)(rect.right 	/ widthHeightScale), 
					(int)(rect.bottom 	/ heightHeightScale));
			
			tool.selectionView.setInsets(rect);
			
		}else{
			// With no mask recorded, the frame's current insets become the initial mask.
			Rect rect = tool.selectionView.getInsets();
			float heightHeightScale = tool.getScaleY();
			float widthHeightScale = tool.getScaleX();
			rect = new Rect(
					(int)(rect.left 	* widthHeightScale), 
					(int)(rect.top 		* heightHeightScale), 
					(int)(rect.right 	* widthHeightScale), 
					(int)(rect.bottom 	* heightHeightScale));
			StrokeHistory.undoStack.add(new RegionMask(tool.canvas, rect));
			UndoManager.getInstance().pushAction(tool);
			tool.redraw();
		}
		
	}

}
