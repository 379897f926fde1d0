/*
 * Adds nothing; inherits ViewCompatApi16's calls and is chosen on level 17.
 */
package com.sysabex.compat;

public class ViewCompatApi17 extends ViewCompatApi16
{
}
