/*
 * Calls the level-16 APIs directly: View.setBackground and
 * ViewTreeObserver.removeOnGlobalLayoutListener. Both overrides are final, so the level 17 to 19
 * subclasses inherit them unchanged.
 */
package com.sysabex.compat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewCompatApi16 extends ViewCompatApi15
{
    @Override
    final public void setBackground(final View view, final Drawable background)
    {
        view.setBackground(background);
    }
    
    @Override
    final public void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        // The observer is fetched fresh on each call rather than kept, since a view's observer may
        // be replaced over its lifetime.
        ViewTreeObserver obs = view.getViewTreeObserver();
        obs.removeOnGlobalLayoutListener(listener);
    }
}
