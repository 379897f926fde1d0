/*
 * Adds nothing; behaves exactly as BaseViewCompat and is chosen on level 11.
 */
package com.sysabex.compat;

public class ViewCompatApi11 extends ViewCompatApi10
{
}
