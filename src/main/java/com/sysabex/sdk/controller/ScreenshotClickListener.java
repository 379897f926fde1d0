/*
 * On tap, asks the presenter to start screen 2 through startScreen.
 */
package com.sysabex.sdk.controller;

import android.view.View;

final class ScreenshotClickListener implements View.OnClickListener
{
    private ReportPresenter presenter;

    ScreenshotClickListener(ReportPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    final public void onClick(View v)
    {
        presenter.startScreen(2);
    }
}
