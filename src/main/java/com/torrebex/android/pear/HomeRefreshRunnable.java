package com.torrebex.android.pear;

/**
 * Posted by HomeActivity when the splash shows; ends the splash and shows the start screen.
 */
final class HomeRefreshRunnable implements Runnable {
	private HomeActivity homeActivity;

	HomeRefreshRunnable(HomeActivity hInst) {
		homeActivity = hInst;
	}

	@Override
	public final void run() {
		HomeActivity.dismissSplashAndShowHome(homeActivity);
	}
}
