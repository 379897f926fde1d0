/*
 * Runnable that sets the given message screen's backPressed flag back to false.
 */
package com.sysabex.sdk.controller;

final class ScreenResetTask implements Runnable
{
    private MessageScreen controller;

    ScreenResetTask(MessageScreen task)
    {
        this.controller = task;
    }

    @Override
    final public void run()
    {
        controller.backPressed = false;
    }
}
