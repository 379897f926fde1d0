/*
 * Starts the home activity's startup sound once its player reports it is prepared, using the
 * activity's field.
 */
package com.torrebex.android.pear;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	private HomeActivity homeActivity;
	
	PlayerPreparedListener(HomeActivity hInst) {
		homeActivity = hInst;
	}
	
	@Override
	public final void onPrepared(MediaPlayer player) {
		homeActivity.startupSound.start();
	}
}
