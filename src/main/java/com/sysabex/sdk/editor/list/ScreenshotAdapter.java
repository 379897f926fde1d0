/*
 * Shows a list of file paths, choosing per row between an image preview and a generic file item by
 * testing the file with BitmapCache.isImage. Clicks become calls on the ItemActionListener through
 * small listener objects that each hold one path and read actionListener at click time. The path
 * list is kept by reference, so removeItem and prependItem change the caller's list, and those
 * changes are reported to an optional AdapterChangeListener.
 */
package com.sysabex.sdk.editor.list;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c.a.o;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.storage.BitmapCache;
import com.sysabex.sdk.ui.ImageItemView;
import com.sysabex.sdk.ui.ImagePreview;
import com.sysabex.sdk.ui.IntPair;

import java.io.File;
import java.util.List;

public final class ScreenshotAdapter extends BaseAdapter implements o{
    
	private Context context;
	private List paths;
    private boolean editable = false;
    private IntPair displaySize;
    /**
     * Package-visible so the per-row click listeners can read it; null makes every row click a
     * no-op.
     */
    ItemActionListener actionListener;
    private AdapterChangeListener changeListener;

    public ScreenshotAdapter(Context context, List data, ItemActionListener listener){
    	
		paths = data;
		this.context = context;

		actionListener = listener;
		Point size = ResourceUtils.getDisplaySize(this.context);
		displaySize = new IntPair(size.x, size.y);
    }

    public final int getCount() {
    	
        return paths.size();
    }

    public final Object getItem(int position) {
    	
        return null;
    }

    public final long getItemId(int position) {
    	
        return position;
    }
    
    @Override
    public final void notifyDataSetChanged() {
    	
    	super.notifyDataSetChanged();
    	if (changeListener != null) {
    		
    		changeListener.onDataChanged();
    	}
    }
    
    public final View getView(int position, View view, ViewGroup parent) {
    	
    	View result;
    	
    	if(BitmapCache.isImage(new File((String)paths.get(position)))) {
    		
    		String path = (String)paths.get(position);
    		ImagePreview preview;
    		
        	// A recycled ImagePreview is repointed to the new path and refreshed. Click listeners
        	// are attached for the current path each time.
        	if(view == null || !(view instanceof ImagePreview)) {
        		
        		// Display size and the editable flag are only passed here, so setDisplaySize and
        		// enableEditing affect previews created after the call, not recycled ones.
        		preview = new ImagePreview(context, displaySize, editable, path);
        		result = preview;
        		
                ImagePreview tag = preview;
                tag.setButtonClickListener(new ScreenshotClickListener(this, path));
                tag.setPreviewClickListener(new ItemEditListener(this, path));
			} 
        	else {
				
				preview = (ImagePreview)view;
				result = preview;
				preview.setImageUrl(path);
				preview.setButtonClickListener(new ScreenshotClickListener(this, path));
				preview.setPreviewClickListener(new ItemEditListener(this, path));
				preview.refresh();
			}
    	}
    	else {
    		
    		String path = (String)paths.get(position);
    		// Non-image rows get a new view each time and only an open button, which reports
    		// onItemSelected.
    		ImageItemView previewView = new ImageItemView(context, path);
    		result = previewView;
    		previewView.setButtonListener(new ItemOpenListener(this, path));
    	}
    	
    	return result;
    }
    
    public final void removeItem(String path) {
    	
    	for(int i=0; i<paths.size(); i++) {
    		
    		// Matching ignores case and stops at the first hit; the listener receives the argument
    		// path, not the stored string, and notifyDataSetChanged is not called here.
    		if(((String)paths.get(i)).equalsIgnoreCase(path)) {
    			
    			paths.remove(i);
    			if(changeListener != null) {
    				
    				changeListener.onItemRemoved(path);
    			}
    			break;
    		}
    	}
    }
    
    public final void prependItem(String path) {
    	
    	// Inserting at index 0 shifts every existing position by one; only the change listener is
    	// told, not the adapter's own observers.
    	paths.add(0, path);
    	if(changeListener != null) {
    		
    		changeListener.onDataChanged();
    	}
    }
    
    public final void notifyItemAdded(String path)
    {
    	// Does not touch the list; it only relays the addition to the change listener.
    	if (changeListener != null) {
    		
    		changeListener.onItemAdded(path);
    	}
    }
    
    public final void setDisplaySize(IntPair display) {
    	
    	displaySize = display;
    }
    
    public final void enableEditing(boolean enable) {
    	
    	editable = enable;
    }
    
    public final void setChangeListener(AdapterChangeListener listener) {
    	
    	changeListener = listener;
    }
}
