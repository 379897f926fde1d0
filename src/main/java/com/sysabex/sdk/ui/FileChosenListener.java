/*
 * Callback that receives the file a user picks in FileChooserDialog.
 */
package com.sysabex.sdk.ui;

import java.io.File;

public interface FileChosenListener {
    void onFileChosen(File file);
}
