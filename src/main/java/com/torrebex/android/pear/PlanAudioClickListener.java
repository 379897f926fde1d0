/*
 * When tapped, looks up the stored Plan matching the sku in PlanFragment's plan JSON and, if one
 * exists, builds a message from its difficulty.
 */
package com.torrebex.android.pear;

import android.view.View;

import com.torrebex.android.pear.log.dao.Plan;

import org.json.JSONException;

final class PlanAudioClickListener implements View.OnClickListener
{
    private PlanFragment planFragment;
    
    PlanAudioClickListener( PlanFragment planFragment )
    {
        this.planFragment = planFragment;
    }
    
    @Override
    public final void onClick( View view )
    {
        Plan plan;
        try
        {
            // A missing sku throws JSONException and an unknown sku gives null. Either way the
            // click ends with nothing else done.
            plan = planFragment.logService.findPlanBySku( planFragment.plan.getString( "sku" ) );
            if ( plan == null )
            {
                return;
            }
        }
        catch ( JSONException jsonException )
        {
            jsonException.printStackTrace();
            return;
        }
        com.sysabex.a.a.b_2.d( "PlanFragment", "onClick audioURL: " + plan.getDifficulty() );
    }
}
