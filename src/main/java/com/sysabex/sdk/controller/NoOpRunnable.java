/*
 * Does nothing; it is the dismiss action for the file-size dialog.
 */
package com.sysabex.sdk.controller;

final class NoOpRunnable implements Runnable
{
    NoOpRunnable(FilePickListener filePickListener) { }

    @Override
    final public void run() { }
}
