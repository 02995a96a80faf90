/*
 * Keeps one activity and one WebView in static fields, so each setter call replaces that value for
 * the whole process.
 */
package com.valtemex.h5sdk.ui;

import android.app.Activity;

/** Keeps the game's activity and WebView. */
public class JavaInterface {
	private static Activity activity;
	private static WebViewBase webView;

	public static void setActivity(Activity activity) {
		JavaInterface.activity = activity;
	}

	public static void setWebView(WebViewBase webView) {
		JavaInterface.webView = webView;
	}
}
