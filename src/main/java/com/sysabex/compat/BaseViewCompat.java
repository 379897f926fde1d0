/*
 * Implements ViewBackground with the older View calls: setBackgroundDrawable for backgrounds and
 * removeGlobalOnLayoutListener to drop a layout listener from the view's tree observer.
 */
package com.sysabex.compat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

public class BaseViewCompat implements ViewBackground
{
    @Override
    public void setBackground(final View view, final Drawable background)
    {
        view.setBackgroundDrawable(background);
    }
    
    @Override
    public void removeGlobalLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    }
}
