package com.valtemex.h5sdk.ui;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** Hands loading progress to the page loader. */
public class WebViewBaseChromeClient extends WebChromeClient {

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		((WebViewBase) view).pageLoader.onProgressChanged(newProgress);
	}
}
