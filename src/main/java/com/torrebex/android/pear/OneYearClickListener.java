/*
 * Click handler holding a HomeFragment that, on any click, asks it to refresh its summary for the
 * ONE_YEAR range, whichever view was clicked.
 */
package com.torrebex.android.pear;

import android.view.View;

import com.torrebex.android.pear.announce.SummaryRange;

final class OneYearClickListener implements View.OnClickListener {
    private HomeFragment fragment;

    OneYearClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.updateSummary(SummaryRange.ONE_YEAR);
    }
}
