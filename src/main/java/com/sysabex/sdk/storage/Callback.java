/*
 * One-method listener told that an operation has finished, with no result or error passed.
 */
package com.sysabex.sdk.storage;

public interface Callback {
    void onComplete();
}
