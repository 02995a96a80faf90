package com.valtemex.h5sdk.cache;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Turns the cache interceptor's platform response into the X5 response; null stays null.
 */
public class WebResourceResponseAdapter {
    public static WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
        return response == null ? null : new WebResourceResponse(response.getMimeType(), response.getEncoding(),
                response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }
}
