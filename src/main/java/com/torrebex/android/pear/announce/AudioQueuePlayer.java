package com.torrebex.android.pear.announce;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Audio Player class
 */
public final class AudioQueuePlayer {

    /**
     * Single shared player; obtain it through getInstance.
     */
    private static AudioQueuePlayer instance;
    private ContentManager fileResolver;
    private Context context;
    /**
     * True while playNext is starting an item; the enqueue methods do not start playback while it
     * is set.
     */
    private boolean advancing = false;
    /**
     * -1 means play from the beginning; it also marks savedPosition as holding no resume point.
     */
    static int NO_POSITION = -1;
    PlaybackCallback callback = null;
    /**
     * Holds resolved file paths as Strings. Index 0 is the item being played, and it stays in the
     * queue until CompletionListener removes it or an IOException or SecurityException drops it.
     */
    ArrayList queue = new ArrayList();
    MediaPlayer mediaPlayer;

    /**
     * Starts at 0, not NO_POSITION. It is reset to NO_POSITION after the next ordinary completion.
     */
    int savedPosition;
    boolean paused;
    boolean resumeInProgress;
    private AudioQueuePlayer(Context ctx) {
        this.fileResolver = new ContentManager(ctx);
        this.context = ctx;
    }

    public void setCallback(PlaybackCallback c) {
        callback = c;
    }

    /**
     * Null and the literal string "null" are ignored. Names starting with "https:" or "workout" go
     * through resolveLocalPath; all others go through audioPath.
     */
    public synchronized void enqueueAudioFile(String fileName, boolean isDirectPriority) {

        new StringBuilder("pushAudioFile() IN audioFile: ").append(fileName).append(" hasPriority: ").append(isDirectPriority);
        String audioFile = null;
        if (!"null".equals(fileName) && fileName != null) {
            if (fileName.startsWith("https:") || fileName.startsWith("workout")) {
                audioFile = fileResolver.resolveLocalPath(fileName);
            } else {
                audioFile = fileResolver.audioPath(fileName);
            }
            new StringBuilder("pushAudioFile() parsedFile: ").append(audioFile);
            // With priority the file goes to the head of the queue, which is the item the next
            // playNext call starts.
            if (isDirectPriority) {
                queue.add(0, audioFile);
            } else {
                queue.add(audioFile);
            }
            if (!advancing) {
                playNext(NO_POSITION);
            }
        }
    }


    /**
     * Unlike enqueueAudioFile, elements are not checked, so a null element throws
     * NullPointerException. Playback is attempted even when the list is null.
     */
    public synchronized void enqueueAudioFiles(ArrayList audioFileNameArray) {
        if (audioFileNameArray != null) {
            for (int i = 0; i < audioFileNameArray.size(); i++) {
                String audioFile = null;
                String fileName = (String)audioFileNameArray.get(i);
                if (fileName.startsWith("https:") || fileName.startsWith("workout")) {
                    audioFile = fileResolver.resolveLocalPath(fileName);
                } else {
                    audioFile = fileResolver.audioPath(fileName);
                }
                queue.add(audioFile);
            }
        }
        if (!advancing) {
            playNext(NO_POSITION);
        }
    }

    /**
     * Only "https:" URLs are queued, and they stay unresolved. Anything else is ignored, but
     * playback is still attempted.
     */
    public synchronized void enqueueRemoteFile(String fileName) {
        if (fileName != null && fileName.startsWith("https:")) {
            queue.add(fileName);

        }
        if (!advancing) {
            playNext(NO_POSITION);
        }
    }

    /**
     * Plays the next item in the audio queue.
     * @param startTime the audio start position, or NO_POSITION to play from the start
     */
    synchronized void playNext(int startTime) {
        // The player is created on demand because release() sets it to null.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);
        }

        new StringBuilder("playNext() IN queueSize: ").append(queue.size()).append(" isPlaying: ").append(mediaPlayer.isPlaying()).append(" position: ").append(startTime);

        //Only play next item in the queue if the media is not currently playing
        if ((queue.size() != 0) && !mediaPlayer.isPlaying()) {
            advancing = true;
            String filePath = null;
            filePath = (String) queue.get(0);
            if (filePath != null) {
                new StringBuilder("nextAudioFile").append(filePath);
                // MediaPlayer accepts setDataSource only in the Idle state, which reset() restores
                // after any earlier item.
                mediaPlayer.reset();
                // Ask for audio focus.
                AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                try {
                    mediaPlayer.setDataSource(filePath);
                } catch (IllegalStateException e) {
                    new StringBuilder("Bad state ").append(e);
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                    mediaPlayer.setOnCompletionListener(null);
                    playNext(startTime);
                    advancing = false;
                    return;
                } catch (SecurityException e) {
                    e.printStackTrace();
                    if (queue.size() != 0) {
                        queue.remove(0);
                    }
                    mediaPlayer.setOnCompletionListener(null);
                    playNext(startTime);
                    advancing = false;
                    return;
                } catch (IOException e) {
                    // An unreadable file is dropped from the head so the recursive call moves on
                    // to the next one.
                    if (queue.size() != 0) {
                        queue.remove(0);
                    }
                    mediaPlayer.setOnCompletionListener(null);
                    e.printStackTrace();
                    playNext(startTime);
                    advancing = false;
                    return;
                }


                // The null listener means focus changes are not reported back. The result is
                // passed to the completion listener so focus is abandoned only if it was granted.
                int result = audioManager.requestAudioFocus(null,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus, letting others duck.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                );

                final int finalResult = result;
                mediaPlayer.setOnCompletionListener(new CompletionListener(this, result, audioManager));

                try {
                    mediaPlayer.prepare();
                    // The seek must happen after prepare() and before start(); it is used once,
                    // for the item that follows a resume clip.
                    if (startTime != NO_POSITION) {
                        mediaPlayer.seekTo(startTime);
                        startTime = NO_POSITION;
                    }
                    mediaPlayer.start();
                } catch (IllegalStateException e) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                    new StringBuilder("Bad state ").append(e);
                    if (finalResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        audioManager.abandonAudioFocus(null);
                    }
                    mediaPlayer.setOnCompletionListener(null);
                    playNext(startTime);
                } catch (IOException e) {
                    if (queue.size() != 0) {
                        queue.remove(0);
                    }
                    mediaPlayer.setOnCompletionListener(null);
                    playNext(startTime);
                }
            }
            advancing = false;
        }
    }


    /**
     * Stops the playback and releases the audio resources.
     */
    public final void stopPlayback() {
        // The listener is cleared before stop so the stopped item does not trigger the completion
        // logic. The queue is left intact.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.stop();
            release();
        }
    }

    /**
     * Stops the media playback and releases the audio resources.
     */
    public final void release() {
        // After this call mediaPlayer is null, and the next playNext creates a fresh player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses the audio player. If it is playing and not yet paused, the current position is
     * saved and playback stopped; a clip is then queued with priority.
     */
    public final synchronized void pause() {
        // mediaPlayer is null before the first clip and after a release. Stopping rather than
        // pausing leaves the player not playing, so the clip queued below starts at once.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (!paused) {
                savedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            }
        }
        paused = true;
        ArrayList jsonArray = SpeechClips.buildStatusPhrase();
        // Only the first element of the phrase list is used; an empty list throws
        // IndexOutOfBoundsException.
        enqueueAudioFile((String)jsonArray.get(0), true);


    }

    /**
     * Resumes the audio player by queueing a clip with priority; playback continues
     * from the saved position once that clip completes.
     */
    public final synchronized void resume() {
        new StringBuilder("resumeAudio() audioPause: ").append(paused);
        ArrayList jsonArray = SpeechClips.buildPausePhrase();
        // CompletionListener reads this flag when the clip finishes and restarts the next item at
        // savedPosition.
        resumeInProgress = true;
        enqueueAudioFile((String)jsonArray.get(0), true);
    }

    /**
     * Stops any playing item and empties the queue, then queues the buildResumePhrase clips in
     * order.
     */
    public final void resetToDefault() {

        while (queue.size() != 0) {
            stopPlayback();
            queue.clear();
        }
        ArrayList jsonArray = SpeechClips.buildResumePhrase();
        enqueueAudioFiles(jsonArray);
    }


    /**
     * Returns true if the media player is paused.
     * @return true if the media player is paused.
     */
    public final boolean isPaused() {
        // Stays true from pause() until the clip queued by pause() completes.
        return paused;
    }


    /**
     * The context from the first call is kept; ctx is ignored on later calls.
     */
    public static AudioQueuePlayer getInstance(Context ctx) {
        if (instance == null) {
            instance = new AudioQueuePlayer(ctx);
        }
        return instance;
    }

    /**
     * Does not release the MediaPlayer; the next getInstance builds a new player.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
        new StringBuilder("instance = ").append(instance);
    }
}
