/*
 * Runnable whose run body is empty; the constructor takes a ReportPresenter but keeps no reference
 * to it.
 */
package com.sysabex.sdk.controller;

final class NoOpTask implements Runnable {
   NoOpTask(final ReportPresenter parent) {
   }

   @Override
   public final void run() {
   }
}
