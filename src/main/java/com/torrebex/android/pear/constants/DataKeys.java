package com.torrebex.android.pear.constants;

/**
 * Keys used for data
 */
public final class DataKeys {

    /**
     * Same string as ResultKeys.DATA.
     */
    public static String DATA = "data";
}
