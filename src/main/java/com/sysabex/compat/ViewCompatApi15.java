/*
 * Adds nothing; behaves exactly as BaseViewCompat and is chosen on level 15.
 */
package com.sysabex.compat;

public class ViewCompatApi15 extends ViewCompatApi14
{
}
