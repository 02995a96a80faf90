/*
 * Wraps an X5 WebResourceRequest as an android.webkit.WebResourceRequest, so WebViewBaseClient can
 * pass X5 requests to the cache interceptor, which takes only the platform type.
 */
package com.valtemex.h5sdk.cache;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

/**
 * Presents an X5 request as the platform request that the cache interceptor takes.
 */
public class WebResourceRequestAdapter {
    /**
     * Each getter reads through to the captured request when it is called. A null request is not
     * checked here, so it throws a NullPointerException at the first getter call.
     */
    public static WebResourceRequest adapter(final com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        return new WebResourceRequest() {
            public Uri getUrl() { return request.getUrl(); }
            public boolean isForMainFrame() { return request.isForMainFrame(); }
            public boolean isRedirect() { return request.isRedirect(); }
            public boolean hasGesture() { return request.hasGesture(); }
            public String getMethod() { return request.getMethod(); }
            public Map<String, String> getRequestHeaders() { return request.getRequestHeaders(); }
        };
    }
}
