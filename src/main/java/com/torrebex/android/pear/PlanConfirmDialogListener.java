/*
 * Confirms unscheduling. It resets the log service, marks the stored plan with the fragment's sku
 * as inactive, and saves it. It then has the host PlanActivity retry syncing that plan.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

import com.torrebex.android.pear.log.dao.Plan;

import org.json.JSONException;

final class PlanConfirmDialogListener implements DialogInterface.OnClickListener
{
    private PlanFragment planFragment;
    
    PlanConfirmDialogListener( PlanFragment fragment )
    {
        planFragment = fragment;
    }
    
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        planFragment.logService.reset();
        
        Plan plan;
        // uuid stays null when the sku is missing or no plan matches, and retrySyncPlan is still
        // called with that null.
        String uuid = null;
        try
        {
            plan = planFragment.logService.findPlanBySku( planFragment.plan.getString( "sku" ) );
            if ( plan != null )
            {
                uuid = plan.getUuid();
                plan.setActive( Boolean.valueOf( false ) );
                planFragment.logService.savePlan( plan );
            }
        }
        catch ( JSONException jsonException )
        {
        }
        ( ( PlanActivity ) planFragment.getActivity() ).retrySyncPlan( uuid );
    }
}
