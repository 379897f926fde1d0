/*
 * Told after each ellipsis pass whether the text was shortened.
 */
package com.sysabex.sdk.ui;

public interface EllipsizeListener {
    void onEllipsisChanged(boolean ellipsized);
}
