/*
 * Callback that hands a listener one com.c.a.o value when data is ready.
 */
package com.sysabex.sdk.ui;

public interface DataReadyListener {
    void onDataReady(com.c.a.o jsonObject);
}
