/*
 * Sync stages, moving from IDLE through upload and download to READY.
 */
package com.torrebex.android.pear;

public enum SyncState2 {
    IDLE,
    STARTING_UPLOAD,
    STARTING_DOWNLOAD,
    READY
}
