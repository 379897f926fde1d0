/*
 * Click handler that forwards every click to its HomeFragment's openPlanStore, ignoring which view
 * was clicked.
 */
package com.torrebex.android.pear;

import android.view.View;

final class SearchRetryClickListener implements View.OnClickListener {
    private HomeFragment fragment;

    SearchRetryClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.openPlanStore();
    }
}
