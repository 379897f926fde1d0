/*
 * Declares the two view operations whose platform call depends on API level: setting a background
 * and removing a global layout listener.
 */
package com.sysabex.compat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

public interface ViewBackground
{
    public abstract void setBackground(final View view, final Drawable background);
    public abstract void removeGlobalLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener);
}
