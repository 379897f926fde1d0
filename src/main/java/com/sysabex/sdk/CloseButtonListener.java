/*
 * Closes the owning screen on tap, going through SysabexScreen's finish override.
 */
package com.sysabex.sdk;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener 
{
    private SysabexScreen screen;
    
    CloseButtonListener(SysabexScreen s)
    {
        this.screen = s;
    }
    
    @Override
    public final void onClick(View v)
    {
        screen.finish();
    }
}
