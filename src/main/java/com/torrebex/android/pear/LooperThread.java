/*
 * Runs a message loop on its own thread. getLooper returns null until run has prepared the looper,
 * and any throwable that ends the loop is passed to b_2.a.
 */
package com.torrebex.android.pear;

import android.os.Handler;
import android.os.Looper;

final class LooperThread extends Thread {
    private Looper looper;
    

	public final Looper getLooper() { 
		return looper;
	}

	
    @Override
    public final void run() {
		try {
			Looper.prepare();
	    	looper = Looper.myLooper();
	    	new Handler();
	    	Looper.loop();
		} catch (final Throwable tex) {
    		com.sysabex.a.a.b_2.a("PEARDownloadThread", "halted due to an error", tex);
    	}
    }

}
