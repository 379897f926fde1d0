/*
 * Click handler that gets the audio queue player for the workout fragment's activity and queues
 * the fragment's remote audio URL, if one is set.
 */
package com.torrebex.android.pear;

import android.view.View;

import com.torrebex.android.pear.announce.AudioQueuePlayer;

final class AudioPlayClickListener implements View.OnClickListener {
    private WorkoutFragment fragment;

    AudioPlayClickListener(WorkoutFragment wf) {
        fragment = wf;
    }

    @Override
    public final void onClick(View v) {
        com.sysabex.a.a.b_2.e("WorkoutFragment", "mAudioURL = " + fragment.audioUrl);
        // The player is stored on the fragment before the null check, so the fragment holds it
        // even when no URL is queued.
        fragment.audioPlayer = AudioQueuePlayer.getInstance(fragment.getActivity());
        if (fragment.audioUrl != null) {
            fragment.audioPlayer.enqueueRemoteFile(fragment.audioUrl);
        }
    }
}
