/*
 * Adds nothing; inherits ViewCompatApi16's calls and is chosen on level 18.
 */
package com.sysabex.compat;

public class ViewCompatApi18 extends ViewCompatApi17
{
}
