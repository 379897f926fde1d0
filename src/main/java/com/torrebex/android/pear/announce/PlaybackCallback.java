package com.torrebex.android.pear.announce;

/**
 * CompletionListener notifies this callback after the clip queued by pause() or resume() finishes.
 */
public interface PlaybackCallback {

    /**
     * Called when audio playback has paused.
     */
    void onPaused();

    /**
     * Called when audio playback has resumed
     */
    void onResumed();
}
