package com.torrebex.android.pear.api;

/**
 * Keys of the server's replies.
 */
public final class ApiKeys {
    /** The array of plans in a library reply (GET /library). */
    public static final String PLANS = "plans";
}
