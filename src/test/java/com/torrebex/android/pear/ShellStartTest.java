package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.torrebex.android.maccax.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the splash, then get started, or home with a stored token. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {
    private ActivityController<HomeActivity> home;

    /** Starts HomeActivity and returns the screen shown once the splash has passed. */
    private Fragment startScreen() throws Exception {
        PearStart.host();
        home = PearStart.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return home.get().getFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    @After
    public void stop() {
        home.pause().stop().destroy();
    }

    @Test
    public void startsToGetStarted() throws Exception {
        assertTrue(startScreen() instanceof GetStartedFragment);
        // The first start stores both stats files' defaults: the player reads the periodic ones.
        assertEquals(4, SettingsActivity.getPeriodicStats(home.get()).size());
    }

    @Test
    public void storedTokenStartsToHome() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_token_key", "token").commit();
        assertTrue(startScreen() instanceof HomeFragment);
    }
}
