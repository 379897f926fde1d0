/*
 * Declares one callback that receives a page index.
 */
package com.sysabex.sdk.ui;

public interface PageListener {
    void onPageChanged(int pageIndex);
}
