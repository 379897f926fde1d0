/*
 * Adds nothing; behaves exactly as BaseViewCompat and is chosen on level 14.
 */
package com.sysabex.compat;

public class ViewCompatApi14 extends ViewCompatApi13
{
}
