/*
 * File-name filter that accepts every directory and any file whose name ends with one of the given
 * suffixes. The match is case-sensitive, so ".txt" accepts "a.txt" but not "A.TXT", and an empty
 * suffix array rejects all plain files.
 */
package com.sysabex.sdk.ui;

import java.io.File;
import java.io.FilenameFilter;

final class ExtensionFilter implements FilenameFilter {
    private final String[] extensions;
    
	ExtensionFilter(FileChooserDialog fileChooserDialog, String[] extensions2) {
		super();
		this.extensions = extensions2;
	}

	@Override
	public final boolean accept(File dir, String filename) {
        if (new File(dir + File.separator + filename).isDirectory()) {
            // Accept all directories
            return true;
        }
        String[] arr = this.extensions;
        int len = arr.length;
        for (int index = 0; index < len; index++) {
            String ext = arr[index];
            if (filename.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
