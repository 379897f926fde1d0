/*
 * Intercepts every link in the plan store WebView. A URL whose scheme equals the activity's
 * storeHost goes to PlanStoreActivity.handleResultUrl, and any other URL is loaded into the same
 * view.
 */
package com.torrebex.android.pear;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlanStoreWebViewClient extends WebViewClient {
    private PlanStoreActivity activity;

    PlanStoreWebViewClient(PlanStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView web, String url) {

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (scheme.equals(activity.storeHost))
            PlanStoreActivity.handleResultUrl(activity, url);
        else
            web.loadUrl(url);
        // Returning true tells WebView that the app handled the URL itself, including the loadUrl
        // above.
        return true;
    }
}
