/*
 * Stops the home activity's startup sound when playback completes, acting on the activity's field
 * rather than the passed player.
 */
package com.torrebex.android.pear;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	private HomeActivity homeActivity;
	
	PlayerCompletionListener(HomeActivity hInst) {
		homeActivity = hInst;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		homeActivity.startupSound.stop();
	}
}
