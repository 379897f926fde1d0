/*
 * Click handler for the home screen's workouts button: it starts WorkoutsActivity from the
 * activity hosting the given HomeFragment.
 */
package com.torrebex.android.pear;

import android.content.Intent;
import android.view.View;

final class WorkoutsButtonListener implements View.OnClickListener
{
    private HomeFragment homeFragment;
    
    WorkoutsButtonListener(HomeFragment homeFragment)
    {
        this.homeFragment = homeFragment;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.homeFragment.startActivity(new Intent(this.homeFragment.getActivity(), WorkoutsActivity.class));
    }
}
