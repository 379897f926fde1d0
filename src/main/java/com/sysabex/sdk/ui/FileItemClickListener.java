/*
 * Handles taps on FileChooserDialog rows: it rebuilds the tapped entry's absolute path, tries to
 * open it as a directory, and otherwise reports it as the chosen file and closes the dialog.
 */
package com.sysabex.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sysabex.sdk.storage.BitmapEntry;

import java.io.File;
import java.util.Map;

final class FileItemClickListener implements AdapterView.OnItemClickListener {

	private FileChooserDialog dialog;
	
	FileItemClickListener(FileChooserDialog fileChooserDialog) {
		super();
		this.dialog = fileChooserDialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Map<String, Object> map = (Map) parent.getItemAtPosition(position);
        String chosenFile = (String) map.get("filename");

        String chosenPath = this.dialog.currentDir.getAbsolutePath() + File.separator
                + chosenFile;
        
        BitmapEntry.logInfo("OpenFileDialog", "path: " + chosenPath);
        
        // Listing the root gives "/" + "/" + "data" = "//data"; that tap is sent to appLocation
        // instead, unless appLocation begins with "/sdcard" in any letter case.
        if (chosenPath != null 
        		&& chosenPath.equalsIgnoreCase("//data")
        		&& this.dialog.appLocation != null
        		&& !this.dialog.appLocation.toLowerCase().startsWith("/sdcard"))
        {
        	chosenPath = this.dialog.appLocation;
        }
        
        File sel = new File(chosenPath);
        if (!this.dialog.navigateTo(sel)) {
            // With no listener set, tapping a file does nothing and the dialog stays open.
            if (this.dialog.fileChosenListener != null) {
            	this.dialog.fileChosenListener.onFileChosen(sel);
            	this.dialog.dismiss();
            }
        }
    }
}
