/*
 * Adds nothing to BaseViewCompat; the compat singleton uses it on level 9.
 */
package com.sysabex.compat;

public class ViewCompatApi9 extends BaseViewCompat
{
}
