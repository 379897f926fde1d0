package com.sysabex.sdk.ui;

/**
 * Tag of each corner button of the crop frame.
 */
enum CornerHandle {
    TopLeft, BottomLeft, TopRight, BottomRight
}
