/*
 * ensureInstance creates one InstanceHolder on its first call; later calls keep that same object.
 */
package com.torrebex.android.pear.announce;

/**
 *
 * Singleton class that holds the instance.
 */
public final class InstanceHolder {

    private static InstanceHolder instance;

    public static void ensureInstance() {

        if (instance == null) {
            instance = new InstanceHolder();
        }

    }
    private InstanceHolder() {
    }
}
