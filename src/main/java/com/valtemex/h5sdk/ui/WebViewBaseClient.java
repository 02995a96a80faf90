/*
 * Sends X5 page-finished and load-error events to the WebViewBase's page loader. Sends every
 * resource request to the shared cache interceptor, using the cache adapters to convert between X5
 * and platform types. A null answer from the interceptor reaches the WebView as null, which makes
 * the WebView fetch the resource itself.
 */
package com.valtemex.h5sdk.ui;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valtemex.h5sdk.cache.WebResourceRequestAdapter;
import com.valtemex.h5sdk.cache.WebResourceResponseAdapter;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/** Hands page events to the page loader and resource requests to the cache. */
public class WebViewBaseClient extends WebViewClient {

	/**
	 * Casting to WebViewBase means this client works only on a WebViewBase whose page loader is
	 * set; any other view throws.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		((WebViewBase) view).pageLoader.onPageFinished(url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		((WebViewBase) view).pageLoader.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// Only the request-object form lets the interceptor see the method and headers. The
		// URL-only form above falls back to the interceptor's stored user agent.
		return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
	}
}
