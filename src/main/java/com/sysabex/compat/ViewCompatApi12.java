/*
 * Adds nothing; behaves exactly as BaseViewCompat and is chosen on level 12.
 */
package com.sysabex.compat;

public class ViewCompatApi12 extends ViewCompatApi11
{
}
