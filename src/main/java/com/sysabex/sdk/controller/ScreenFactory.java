/*
 * Builds the screen controller named by the intent's activity_key extra. Separately, the class is
 * an immutable holder of a status code, body bytes, a header map and a compressed flag.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.SysabexScreen;

import java.util.Map;

public class ScreenFactory {

	public final int code;

	public final byte[] body;

	public final Map headers;

	public final boolean compressed;

	public static BaseScreen createScreen(SysabexScreen screen) {

		// A missing extra yields -1, which, like any unlisted value such as 0 or 12, falls to the
		// default and returns null. Key 4 is what EditClickListener sends to open ImageEditScreen.
		int extra = screen.getIntent().getIntExtra("activity_key", -1);

		final BaseScreen result;
		switch (extra) {
			case 1:
				result = new LoginScreen(screen);
				break;

			case 2:
				result = new IdentityInstallScreen(screen);
				break;

			case 3:
				result = new ReportPresenter(screen);
				break;

			case 5:
				result = new RequirementScreen(screen);
				break;

			case 10:
				result = new AttachmentListScreen(screen);
				break;

			case 4:
				result = new ImageEditScreen(screen);
				break;

			case 6:
				result = new MainScreen(screen);
				break;

			case 7:
				result = new MessageScreen(screen);
				break;

			case 8:
				result = new AuthorizationScreen(screen);
				break;

			case 9:
				result = new ButtonlessScreen(screen);
				break;

			case 11:
				result = new TextInputScreen(screen);
				break;

			default:
				result = null;
		}

		return result;
	}

	/**
	 * Shorthand for an uncompressed value with code 200.
	 */
	public ScreenFactory(byte[] body, Map headers) {
		this(200, body, headers, false);
	}

	public ScreenFactory(int code, byte[] body, Map headers, boolean compressed) {

		this.code = code;
		this.body = body;
		this.headers = headers;
		this.compressed = compressed;
	}
}
