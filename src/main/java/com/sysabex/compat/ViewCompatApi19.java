/*
 * Final, adds nothing; inherits ViewCompatApi16's calls and is chosen on level 19.
 */
package com.sysabex.compat;

final public class ViewCompatApi19 extends ViewCompatApi18
{
}
