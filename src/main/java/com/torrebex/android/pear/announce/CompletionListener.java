package com.torrebex.android.pear.announce;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * A new listener is set for each item started. It carries that item's audio focus request result.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {

    private AudioQueuePlayer owner;
    private int audioFocusResult;
    private AudioManager audioManager;

    CompletionListener(AudioQueuePlayer player, int audioFocusResult, AudioManager audioManager) {
        this.owner = player;
        this.audioFocusResult = audioFocusResult;
        this.audioManager = audioManager;
    }

    /**
     * Removes the finished item and, unless playback was paused, plays the next one. If there
     * are no more items in the queue, the audio focus and player are released.
     * @param mp the MediaPlayer.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        // The head is taken to be the item that just finished.
        if (owner.queue.size() != 0) {
            new StringBuilder("playNext() onCompletion removing: ").append((String) owner.queue.get(0));
            owner.queue.remove(0);
        }

        new StringBuilder("playNext() onCompletion  audioQueue: ").append(owner.queue.size());

        // The player is released only when focus was granted and nothing is left. Otherwise it is
        // stopped and reset for reuse by playNext.
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && owner.queue.size() == 0) {
            audioManager.abandonAudioFocus(null);
            owner.release();
        } else {
            owner.mediaPlayer.stop();
            owner.mediaPlayer.reset();
        }

        int position = AudioQueuePlayer.NO_POSITION;

        // After the clip queued by pause(), playback does not continue. The remaining items wait
        // for the next playNext.
        if (owner.paused) {
            owner.paused = false;
            if (owner.callback != null) {
                owner.callback.onPaused();
            }

        } else {
            // After the clip queued by resume(), the next item starts at the saved position.
            // savedPosition is cleared only by a later ordinary completion.
            if (owner.resumeInProgress) {
                owner.resumeInProgress = false;
                position = owner.savedPosition;
                if (owner.callback != null) {
                    owner.callback.onResumed();
                }
                new StringBuilder("playNext() onCompletion  audioResumeInProgress position: ").append(position);
            } else if (owner.savedPosition != AudioQueuePlayer.NO_POSITION) {

                owner.savedPosition = AudioQueuePlayer.NO_POSITION;
            }
            owner.playNext(position);
        }
    }
}
