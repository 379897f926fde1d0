/*
 * Click handler for the home screen's history button: it starts HistoryActivity from the activity
 * hosting the given HomeFragment.
 */
package com.torrebex.android.pear;

import android.content.Intent;
import android.view.View;

final class HistoryButtonListener implements View.OnClickListener
{
    private HomeFragment homeFragment;
    
    HistoryButtonListener(HomeFragment homeFragment)
    {
        this.homeFragment = homeFragment;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.homeFragment.startActivity(new Intent(this.homeFragment.getActivity(), HistoryActivity.class));
    }
}
