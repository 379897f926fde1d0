/*
 * Shows the plan store page in a WebView and turns a chosen store link into this activity's
 * result. createIntent packs the page URL and title into extras that onCreate reads back; the web
 * client is built with this activity, and handleResultUrl returns the link's command and sku to
 * the caller as extras before finishing.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.torrebex.android.maccax.R;

/**
 * The plan store: a web page given in the "url" extra, titled with the "label" extra. A link with
 * the storeHost scheme, storeHost://get/SKU or storeHost://buy/SKU, ends the store with that
 * command and sku as its result.
 */
public class PlanStoreActivity extends Activity {

	/**
	 * createIntent and onCreate must use these same keys, or the extras are never found.
	 */
	private static String urlExtraKey = "url";
	private static String labelExtraKey = "label";

	String storeHost = "pearstore";

	private WebView webView;

	static Intent createIntent(Context context, String url, String label) {
		Intent intent = new Intent(context, PlanStoreActivity.class);
		intent.putExtra(urlExtraKey, url);
		intent.putExtra(labelExtraKey, label);
		return intent;
	}

	static void handleResultUrl(PlanStoreActivity activity, String url) {
		Uri uri = Uri.parse(url);
		Intent data = new Intent();
		data.putExtra("selected_plan_store_cmd", uri.getHost());
		data.putExtra("selected_plan_sku", uri.getLastPathSegment());
		activity.setResult(RESULT_OK, data);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PlanStoreWebViewClient(this));
		Intent intent = getIntent();
		String url = intent.getStringExtra(urlExtraKey);
		// Without a url extra nothing is loaded and the page stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
		String label = intent.getStringExtra(labelExtraKey);
		// Without a label the action bar keeps its default title.
		if (label != null) {
			getActionBar().setTitle(label);
		}
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes without setting a result, so the caller gets RESULT_CANCELED and no sku.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
