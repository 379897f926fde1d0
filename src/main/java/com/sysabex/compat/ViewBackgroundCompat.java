/*
 * Picks one delegate per process that matches the running API level, and forwards both view
 * operations to it unchanged. getInstance builds the single instance lazily. The constructor
 * compares SDK_INT for equality against each level from 9 to 19. Levels 9 to 15 get classes that
 * add nothing to BaseViewCompat, and levels 16 to 19 get classes that inherit ViewCompatApi16's
 * overrides. Any level outside 9 to 19, lower or higher, falls through to BaseViewCompat.
 */
package com.sysabex.compat;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewBackgroundCompat implements ViewBackground
{
    @Override
    final public void setBackground(final View view, final Drawable background)
    {
        // The delegate is fixed in the constructor, so each call goes to the same implementation
        // for the life of the process.
        mDelegate.setBackground(view, background);
    }
    
    @Override
    final public void removeGlobalLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        mDelegate.removeGlobalLayoutListener(view, listener);
    }
    
    /*
     * PRIVATE
     */
    private ViewBackground mDelegate;
    
    /**
     * Private, so getInstance is the only way to build one; mDelegate is assigned exactly once on
     * every branch and is never null afterwards.
     */
    private ViewBackgroundCompat()
    {
        if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD) 
        {
            this.mDelegate = new ViewCompatApi9();
        }
        else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) 
        {
            this.mDelegate = new ViewCompatApi10();
        }
        else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB) 
        {
            this.mDelegate = new ViewCompatApi11();
        }
        else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1) 
        {
            this.mDelegate = new ViewCompatApi12();
        }
        else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) 
        {
            this.mDelegate = new ViewCompatApi13();
        }
        else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
        {
            this.mDelegate = new ViewCompatApi14();
        }
        else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) 
        {
            this.mDelegate = new ViewCompatApi15();
        }
        else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) 
        {
            this.mDelegate = new ViewCompatApi16();
        }
        else if(android.os.Build.VERSION.SDK_INT == 17) 
        {
            this.mDelegate = new ViewCompatApi17();
        }
        else if(android.os.Build.VERSION.SDK_INT == 18) 
        {
            this.mDelegate = new ViewCompatApi18();
        }
        else if(android.os.Build.VERSION.SDK_INT == 19) 
        {
            this.mDelegate = new ViewCompatApi19();
        }
        else
        {
            this.mDelegate = new BaseViewCompat();
        }
    }
    
    /*
     * SINGLETON
     */
    private static ViewBackgroundCompat instance = null;
    /**
     * Double-checked: the outer null test skips the lock once built, and the inner test stops two
     * threads that both saw null from building two instances.
     */
    public static ViewBackgroundCompat getInstance()
    {
        if(instance == null)
        {
            synchronized (ViewBackgroundCompat.class)
            {
                if(instance == null) 
                {
                    instance = new ViewBackgroundCompat();
                }
            }
        }
        
        return instance;
    }
}
