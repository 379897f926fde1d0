/*
 * Full-screen dialog that browses the directory tree and reports a picked file. It starts at
 * appLocation when that path exists, else at the root, and navigateTo lists a directory into the
 * list view, updating the adapter, currentDir and the path label together. The back button climbs
 * to the parent, and a FileItemClickListener on the list either descends into a tapped directory
 * or, when navigateTo refuses the path, hands it to the FileChosenListener. The ids 19, 20 and 21
 * must exist in the ListPanel content view, since every lookup depends on it.
 */
package com.sysabex.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sysabex.sdk.storage.BitmapEntry;
import com.sysabex.sdk.editor.list.MapListAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileChooserDialog extends Dialog implements View.OnClickListener {
    /**
     * Directory currently listed; FileItemClickListener also reads it to build a tapped entry's
     * full path.
     */
    File currentDir = new File("/");
    private ListView fileList = null;
    private Bitmap folderIcon;
    private Bitmap fileIcon;

	private FilenameFilter fileFilter = null;
    FileChosenListener fileChosenListener = null;
    /**
     * Read by FileItemClickListener, which redirects the "//data" entry to this location.
     */
    String appLocation;

    public FileChooserDialog(Context context, String appLocation, String[] filter,
            FileChosenListener fileChooserListener, Bitmap folderIcon, Bitmap fileIcon) {
        super(context);

        this.folderIcon = folderIcon;
        this.fileIcon = fileIcon;

        this.appLocation = appLocation;
        BitmapEntry.logInfo("OpenFileDialog", "app location: " + this.appLocation);
        this.fileChosenListener = fileChooserListener;
        // A null or missing location leaves the browser at the root "/".
        if (appLocation != null && new File(appLocation).exists()) {
            this.currentDir = new File(appLocation);
        }
        // extension filtering is switched off; the filter argument is not used
        if (0 != 0) {
            this.fileFilter = new ExtensionFilter(this, null);
        }
        
        // The content must be set before the findViewById calls below, which look up ids inside
        // this panel.
        setContentView(new ListPanel(getContext()));
        setTitle("Choose file");
        this.fileList = (ListView) findViewById(21);
        // Runs after fileList is found, because navigateTo installs its adapter there.
        this.navigateTo(this.currentDir);

        this.fileList.setOnItemClickListener(new FileItemClickListener(this));

        Button btnBack = (Button) findViewById(20);
        btnBack.setOnClickListener(this);
    }

    @Override
    public final void show() {
        super.show();
        // Copies the current window attributes so only width and height change, stretching the
        // dialog over the whole screen.
        WindowManager.LayoutParams l = new WindowManager.LayoutParams();
        l.copyFrom(this.getWindow().getAttributes());
        l.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        l.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(l);
    }

    @Override
    public final void onClick(View v) {
        // At the root getParentFile returns null, so the back button does nothing there.
        if (this.currentDir.getParentFile() != null) {
            this.navigateTo(this.currentDir.getParentFile());
        }
    }

	/**
	 * Returns false without changing anything when newDir is not an existing directory;
	 * FileItemClickListener uses that result to treat the tap as a file choice.
	 */
	final boolean navigateTo(final File newDir) {
        if (!newDir.isDirectory()) {
            return false;
        }
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        
        String[] list = null;
        
        if (this.fileFilter != null) {
            list = newDir.list(this.fileFilter);
        } else {
            // File.list returns null on an I/O error, such as an unreadable directory; the check
            // below then shows an empty list while still moving into it.
            list = newDir.list();
        }
        
        if (list != null) {
            String[] arr = list;
            int len = arr.length;
            for (int index = 0; index < len; index++) {
                final String filename = arr[index];
                // Each row is a map under "filename" and "fileimage", the same keys handed to
                // MapListAdapter below; the icon depends on whether the entry is itself a
                // directory.
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("filename", filename);
                boolean isDir = new File(newDir.getAbsolutePath() + File.separator + filename)
                        .isDirectory();
                item.put("fileimage", isDir ? this.folderIcon : this.fileIcon);
                data.add(item);
            }
        }
        
        final ListView listView = this.fileList;
        String imageKey = "fileimage";
        String nameKey = "filename";
        MapListAdapter listAdapter = new MapListAdapter(getContext(), data, imageKey, nameKey);
        listView.setAdapter(listAdapter);
        // State changes only on this success path, so a refused path leaves the previous listing,
        // currentDir and label in place.
        this.currentDir = newDir;
        final TextView pathLabel = (TextView) this.findViewById(19);
        pathLabel.setText(this.currentDir.getAbsolutePath());
        return true;
    }
}
