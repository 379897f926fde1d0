/*
 * Collects text for the caller. The initial text and hint come from the intent's text_key and
 * hint_key, and submitting returns the text under text_key with RESULT_OK. While the screen is
 * open, OrientationReceiver passes orientation changes to the shared inputPanel, and
 * DelayedFocusAction opens the keyboard shortly after creation.
 */
package com.sysabex.sdk.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.ui.InputCallback;
import com.sysabex.sdk.ui.InputPanel;

/**
 * Text input screen.
 *
 */
public final class TextInputScreen extends BaseScreen implements InputCallback {
    /**
     * Registered in onCreateScreen and unregistered in onPause, which the screen calls as it
     * finishes.
     */
    private BroadcastReceiver orientationReceiver = new OrientationReceiver(this);
    /**
     * Package-visible so OrientationReceiver and DelayedFocusAction can reach it. It is set in
     * onCreateScreen, so both must run after that.
     */
    InputPanel inputPanel;

    protected TextInputScreen(SysabexScreen screen) {
        super(screen);
    }

    @Override
    public final void onCreateScreen() {
        inputPanel = new InputPanel(screen);
        inputPanel.setListener(this);

        Intent intent = screen.getIntent();
        String text = intent.getStringExtra("text_key");

        inputPanel.setText(text);
        // The mode is set from the current orientation at start, since the receiver reacts only to
        // later changes.
        inputPanel.setMode(getOrientation());

        String hint = intent.getStringExtra("hint_key");

        inputPanel.setHint(hint);

        screen.setContentView(inputPanel);

        screen.registerReceiver(orientationReceiver, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));

        // Posted with a 200 ms delay rather than called now, so the keyboard request runs after
        // this method and setContentView have returned.
        handler.postDelayed(new DelayedFocusAction(this), 200L);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    final int getOrientation() {
        // Returns Configuration.orientation, such as ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE, in the form setMode receives.
        return screen.getResources().getConfiguration().orientation;
    }

    @Override
    public final void onPause() {
        // A second pause finds the receiver gone already. That case is ignored.
        try {
            screen.unregisterReceiver(orientationReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public final void onSubmit(String text) {

        Intent i = new Intent();

        i.putExtra("text_key", text);

        screen.setResult(SysabexScreen.RESULT_OK, i);
        screen.finish();
    }

    @Override
    public final void onCancel() {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED unless a
        // result was set earlier.
        screen.finish();
    }
}
