package com.sysabex.sdk.ui;

/**
 * Tag of each status tab of the test list.
 */
enum TabStatus {
    Pending, Passed, Failed
}
