/*
 * Shows a list of maps as icon-and-label cells, reading each cell's label and icon from the map
 * under the keys given at construction. A null list is replaced with an empty one, so the adapter
 * then reports zero rows.
 */
package com.sysabex.sdk.editor.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysabex.sdk.ui.IconLabelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapListAdapter extends BaseAdapter {
    
	private String titleKey;
	private String imageKey;
	private Context context;
	private List items;

    public MapListAdapter(Context context, List items, String imageKey, String titleKey){
    	
        this.titleKey = titleKey;
        this.imageKey = imageKey;
        this.context = context;
        
        if(items == null) {
        	
        	items = new ArrayList();
        }
        this.items = items;
    }

    public final int getCount() {
    	
        return items.size();
    }

    public final Object getItem(int position) {
    	
        return items.get(position);
    }

    public final long getItemId(int position) {
    	
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
    	
        // A new cell is built on every call; the recycled view argument is not reused.
        IconLabelView cell = new IconLabelView(context);
        // Each element must be a Map whose title value is a String and whose image value is a
        // Bitmap, or the casts throw.
        Map map = (Map)items.get(position);
        
        String title = (String)map.get(titleKey);        
        cell.setLabel(title);
        
        Bitmap icon = (Bitmap) map.get(imageKey);
        cell.setIcon(icon);
        
        return cell;
    }
}
