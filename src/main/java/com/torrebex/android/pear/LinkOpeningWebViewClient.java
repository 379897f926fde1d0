/*
 * Keeps every link inside the same WebView: each requested URL is loaded into the view, and true
 * is returned so the WebView does not load it itself.
 */
package com.torrebex.android.pear;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkOpeningWebViewClient extends WebViewClient {
	LinkOpeningWebViewClient(WebActivity activity) {}

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
