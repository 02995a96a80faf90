package com.valtemex.h5sdk.ui;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.valtemex.h5sdk.iapi.H5IPageLoader;

/** The game's WebView, with JavaScript and DOM storage on. */
public class WebViewBase extends WebView {
	/** The WebView's own default user agent, given to fusion URLs. */
	public static String ua;
	H5IPageLoader pageLoader;

	public WebViewBase(Context context) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		ua = settings.getUserAgentString();
	}

	public void setPageLoader(H5IPageLoader pageLoader) {
		this.pageLoader = pageLoader;
	}
}
