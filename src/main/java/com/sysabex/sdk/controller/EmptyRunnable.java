/*
 * Does nothing; serves as the negative callback of the delete confirmation.
 */
package com.sysabex.sdk.controller;

final class EmptyRunnable implements Runnable {

	EmptyRunnable(DeleteClickListener listener){}

	@Override
	public final void run() {}
}
