/*
 * Receives the load progress, page-finished and load-error events that WebViewBase's chrome and
 * view clients forward.
 */
package com.valtemex.h5sdk.iapi;

import com.tencent.smtt.sdk.WebView;

/** The game page's loading events. */
public interface H5IPageLoader {
	void onProgressChanged(int newProgress);

	void onPageFinished(String url);

	void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
