package com.torrebex.android.pear;

/**
 * Upload controller lifecycle. stopUploading returns any state to IDLE.
 */
public enum UploadState {
    IDLE,
    INITIALIZING,
    INITIALIZED,
    STARTED
}
