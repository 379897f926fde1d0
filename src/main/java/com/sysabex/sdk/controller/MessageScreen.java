/*
 * Shows a message with optional open and retry buttons, set up from a serialized WebClient in the
 * intent, and hands off to the identity app. The open button and a pending flag checked in
 * onResume both lead to openUrl. openUrl launches the link, or, when the identity package is
 * absent, fetches the profile so that FetchCallback and InstallPromptAction can offer
 * installation. Back needs two presses before closeApp runs.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.SdkSettings;
import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.net.WebClient;
import com.sysabex.sdk.ui.IdentityPromptView;

public final class MessageScreen extends BaseScreen {

	private IdentityPromptView promptView;

	/**
	 * Static, so the latest message and client are shared by every MessageScreen and outlive the
	 * instance that set them.
	 */
	private static String message;

	private static WebClient webClient;

	private String url;

	/**
	 * Set by the first back press, which also schedules ScreenResetTask; canGoBack reads it to
	 * choose between warning and closing.
	 */
	boolean backPressed;

	protected MessageScreen(SysabexScreen screen) {
		super(screen);
	}

	@Override
	public final void onCreateScreen() {

		screen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		promptView = new IdentityPromptView(screen);
		screen.setContentView(promptView);

		Intent intent = screen.getIntent();

		message = intent.getStringExtra("com.sysabex.lib.Message");
		webClient = (WebClient) intent.getSerializableExtra("url_scheme");

		promptView.setMessage(message);

		if (webClient != null) {
			url = webClient.getUrl();
		}

		Button retry = promptView.getRetryButton();
		Button open = promptView.getOpenButton();

		{

			// The open button appears only when the client has a title that isBlank rejects, and
			// it uses that title as its label.
			boolean hasTitle = webClient != null &&
				!ResourceUtils.isBlank(webClient.getTitle(), true);

			if (hasTitle) {

				open.setText(webClient.getTitle());
				open.setVisibility(View.VISIBLE);
				open.setOnClickListener(new OpenUrlClickListener(this));
			} else {
				open.setVisibility(View.GONE);
			}
		}

		{

			// The retry button appears only for a client with isRefresh set, and its handler exits
			// the process.
			boolean refresh = webClient != null &&
				webClient.isRefresh();

			if (refresh) {
				retry.setVisibility(View.VISIBLE);
				retry.setOnClickListener(new ExitClickListener2(this));
			} else {
				retry.setVisibility(View.GONE);
			}
		}

		SdkSettings.setAutoScreenshot(true);
	}

	@Override
	public final void onResume() {

		super.onResume();

		// A pending request is served once on resume; clearing the flag after openUrl stops the
		// next resume from repeating it.
		if (webClient != null &&
			webClient.isPending()) {

			openUrl();
			webClient.setPending(false);
		}
	}

	final void openUrl() {
		if (!isIdentityInstalled()) {
			progressDialog.show();
			WebClient.requestProfile(null, new FetchCallback(this));
		} else {
			try {
				if (url == null) {
					url = "sysabex://" + Base64.encodeToString("{cmd = open}".getBytes(), Base64.DEFAULT);
				}

				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Any exception from parsing or launching, such as no app handling the link, is
				// caught and ignored, leaving this screen as it was.
				startWithTransition(i);

			} catch (Exception ex) {
			}
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public final boolean canGoBack() {

		// Always returns false, so the base screen never goes back by itself. Only a press made
		// while backPressed is still true calls closeApp.
		if (!backPressed) {
			backPressed = true;

			Toast.makeText(screen, "Tap back button to close application.", Toast.LENGTH_LONG).show();
			handler.postDelayed(new ScreenResetTask(this), 1000);

		} else {
			closeApp();
		}

		return false;
	}

	private boolean isIdentityInstalled() {
		boolean result;
		try {
			PackageManager pm = screen.getPackageManager();
			// getPackageInfo throws NameNotFoundException when the package is absent, and that is
			// the only outcome mapped to false.
			pm.getPackageInfo("com.sysabex.identity", 0);
			result = true;
		} catch (PackageManager.NameNotFoundException ex) {
			result = false;
		}
		return result;
	}
}
