/*
 * Shows one web page: onCreate loads the "url" intent extra into a JavaScript-enabled WebView,
 * whose links go through LinkOpeningWebViewClient, titles the action bar from the "label" extra
 * and shows an up arrow. Up finishes the activity, while back steps through the WebView history
 * before leaving.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.torrebex.android.maccax.R;

public class WebActivity extends Activity {

	private static String urlExtraKey = "url";
	private static String labelExtraKey = "label";
	public static int schemeBundleExtraId = R.string.SCHEME_BUNDLE_EXTRA;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LinkOpeningWebViewClient(this));
		Intent intent = getIntent();
		String url = intent.getStringExtra(urlExtraKey);
		// Without a url extra nothing is loaded and the page stays blank. Without a label the
		// action bar keeps its default title.
		if (url != null) {
			webView.loadUrl(url);
		}
		String label = intent.getStringExtra(labelExtraKey);
		if (label != null) {
			getActionBar().setTitle(label);
		}
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Back leaves the activity only when the WebView has no earlier page to return to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

}
