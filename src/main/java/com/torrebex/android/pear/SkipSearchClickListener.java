/*
 * Click handler that forwards every click to its HomeFragment's openChannels, ignoring which view
 * was clicked.
 */
package com.torrebex.android.pear;

import android.view.View;

final class SkipSearchClickListener implements View.OnClickListener {
    private HomeFragment fragment;

    SkipSearchClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.openChannels();
    }
}
