/*
 * Acts as the single host activity for SDK screens. On create it asks ScreenFactory for a
 * presenter, lets it build its UI, then wires a close button if the layout has one. Result,
 * resume, finish and back events are forwarded to the presenter. With no presenter, finish and
 * results are ignored and back uses the default.
 */
package com.sysabex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.sysabex.sdk.controller.BaseScreen;
import com.sysabex.sdk.controller.ScreenFactory;

public final class SysabexScreen extends Activity
{
    private BaseScreen presenter;
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
    	// Must come before content is set, because requesting a window feature after
    	// setContentView throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        // The presenter must exist before onCreateScreen, and onCreateScreen sets the layout that
        // findViewById searches next.
        presenter = ScreenFactory.createScreen(this);
        presenter.onCreateScreen();
        
        // Looks up view id 38 in the layout the presenter just set; layouts without it return null
        // and skip the listener.
        Button closeButton = (Button)findViewById(38);
        
        if(closeButton != null) closeButton.setOnClickListener(new CloseButtonListener(this));
    }
    
    @Override
    public final void finish()
    {
    	// Without a presenter this returns early, so the activity is not finished.
    	if(presenter == null) return;
    	
        // The presenter pauses before the activity finishes.
        presenter.onPause();
        super.finish();
        // Applied after super.finish so the exit has no enter animation and slides out to the
        // right.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }
    
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	if(presenter == null) return;
    	
        presenter.onScreenResult(requestCode, resultCode, data);
    }
    
    @Override
    protected final void onResume()
    {
        super.onResume();

        if (presenter != null) 
        {
            presenter.onResume();
        }
    }
    
    @Override
    public final void onBackPressed()
    {
    	// The presenter may veto back by returning false from canGoBack; with no presenter,
    	// default back handling runs.
    	if(presenter == null || presenter.canGoBack()) super.onBackPressed();
    }
}
