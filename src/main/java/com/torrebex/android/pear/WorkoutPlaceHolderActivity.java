/*
 * Shows a placeholder workout: title, coach line, icon and an HTML description in a WebView, all
 * taken from data that createIntent hands over in static fields. A FullscreenVideoChromeClient
 * moves web video between the normal and full-screen layouts, and Back first asks it to leave full
 * screen before closing. WorkoutActivity starts this screen for a result and finishes itself when
 * it returns.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.constants.WorkoutKeys;
import com.torrebex.android.pear.widgets.TextView;
import com.sysabex.prefs.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutPlaceHolderActivity extends Activity {

    private ImageView iconView;

    private TextView titleView;
    private TextView coachView;

    private WebView descriptionWebView;

    /**
     * These are static because createIntent hands the data over in fields, not extras. They hold
     * whatever the last createIntent set and are cleared in onDestroy, unless the activity is being
     * recreated, as on rotation. An instance created after that finds them null and leaves the
     * views empty.
     */
    private static JSONObject workoutJson;
    private static String coachName;

    private FullscreenVideoChromeClient chromeClient;

    /**
     * The returned Intent carries no extras; the data goes only into the static fields, so a later
     * call replaces what an earlier one set.
     */
    public static Intent createIntent(Context context, JSONObject json,
                                      String cName) {
        Intent intent = new Intent(context, WorkoutPlaceHolderActivity.class);
        workoutJson = json;
        coachName = cName;
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logTrace("WorkoutPlaceHolderActivity", "onCreate IN");

        setContentView(R.layout.workout_placeholder_fragment);

        View nonFullScreenLayout = findViewById(R.id.nonFullScreenLayout);

        titleView = (TextView) nonFullScreenLayout
                .findViewById(R.id.workout_title);
        coachView = (TextView) nonFullScreenLayout
                .findViewById(R.id.workout_coach);
        iconView = (ImageView) nonFullScreenLayout
                .findViewById(R.id.workout_icon);

        ViewGroup fullScreenLayout = (ViewGroup) findViewById(R.id.fullScreenLayout);

        descriptionWebView = (WebView) findViewById(R.id.web_view);
        // The client is given both layouts so it can move the page content between them when web
        // video enters or leaves full screen.
        chromeClient = new FullscreenVideoChromeClient(this,
                nonFullScreenLayout, fullScreenLayout);

        // JavaScript is enabled for the description page, which is also how embedded video can
        // request full screen through the chrome client.
        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        descriptionWebView.setWebChromeClient(chromeClient);

        AppUtils.logTrace("WorkoutPlaceHolderActivity", "loadView() coachName: " + coachName);
        try {
            if (workoutJson != null) {
                titleView.setText(workoutJson.getString(WorkoutKeys.TITLE));
                // The coach name goes into the coached_by string resource as its format argument.
                coachView.setText(getString(R.string.coached_by, coachName));

                ContentManager contentManager = new ContentManager(this);
                contentManager.loadIcon(iconView,
                        workoutJson.getString(WorkoutKeys.ICON_URL));

                String html = workoutJson.getString(WorkoutKeys.DESCRIPTION_HTML);
                descriptionWebView.setBackgroundColor(Color
                        .parseColor(getString(R.color.window_background)));
                // A style block is appended after the description so its body text uses the app
                // font, size and a fixed text color on the window background color set above.
                html += "<style>body { font-family: 'Avenir-Heavy'; font-size: 16px; color: " + "#D9D8D6" +";}</style>";
                // With a null base URL the page is loaded from the HTML string itself, decoded as
                // UTF-8.
                descriptionWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.logTrace("WorkoutPlaceHolderActivity", "onCreate OUT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.logTrace("WorkoutPlaceHolderActivity", "onDestroy()");

        // Pauses the WebView when the activity is destroyed.
        descriptionWebView.onPause();

        if (!isChangingConfigurations()) {
            workoutJson = null;
            coachName = null;
        }
    }

    @Override
    public void onBackPressed() {
        AppUtils.logTrace("WorkoutPlaceHolderActivity", "onBackPressed() IN");

        // exitFullscreen returns true when it used the Back press to leave full screen. Only when
        // it does not, or no client exists, is the page paused and the activity finished, which
        // returns control to WorkoutActivity.
        boolean exitFullscreenResult = chromeClient != null ? chromeClient
                .exitFullscreen() : false;
        if (!exitFullscreenResult) {
            descriptionWebView.onPause();

            finish();
        }
    }

}
