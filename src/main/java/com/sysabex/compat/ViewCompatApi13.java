/*
 * Adds nothing; behaves exactly as BaseViewCompat and is chosen on level 13.
 */
package com.sysabex.compat;

public class ViewCompatApi13 extends ViewCompatApi12
{
}
