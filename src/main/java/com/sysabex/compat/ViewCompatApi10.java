/*
 * Adds nothing; behaves exactly as ViewCompatApi9 and is chosen on level 10.
 */
package com.sysabex.compat;

public class ViewCompatApi10 extends ViewCompatApi9
{
}
