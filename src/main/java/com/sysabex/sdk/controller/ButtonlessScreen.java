/*
 * Shows the identity prompt view in portrait with no message and both of its buttons hidden, so
 * the screen offers no action of its own.
 */
package com.sysabex.sdk.controller;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;

import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.ui.IdentityPromptView;

/**
 * No buttons screen.
 *
 */
public final class ButtonlessScreen extends BaseScreen {

    private IdentityPromptView promptView;

    protected ButtonlessScreen(SysabexScreen screen) {
        super(screen);
    }

    @Override
    public final void onCreateScreen() {

        screen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        promptView = new IdentityPromptView(screen);

        promptView.setMessage((String) null);

        Button retry = promptView.getRetryButton();
        Button open = promptView.getOpenButton();

        // GONE rather than INVISIBLE, so the hidden buttons take no layout space.
        retry.setVisibility(View.GONE);
        open.setVisibility(View.GONE);

        screen.setContentView(promptView);
    }
}
