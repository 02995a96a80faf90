// Replacement for the WebView cache library (not served): fetches cacheable GET requests through
// OkHttp's disk cache, or returns null so that the WebView loads them itself.
package ren.yale.android.cachewebviewlib;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * Keeps only the user agent from loadUrl in this stub and ignores the URL, which the library also
 * records as the referer and origin for the headers of later string-only requests.
 */
public class WebViewCacheInterceptorInst {
	private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
	private OkHttpClient client;
	private CacheExtensionConfig extensions;
	private String userAgent;

	public static WebViewCacheInterceptorInst getInstance() {
		return INSTANCE;
	}

	public void init(WebViewCacheInterceptor.Builder builder) {
		extensions = builder.cacheExtensionConfig;
		OkHttpClient.Builder b = new OkHttpClient.Builder().cache(new Cache(builder.cachePath, builder.cacheSize))
				.connectTimeout(builder.connectTimeoutSecond, TimeUnit.SECONDS)
				.readTimeout(builder.readTimeoutSecond, TimeUnit.SECONDS);
		if (builder.cacheType == CacheType.FORCE) {
			b.addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
					.header("Cache-Control", "max-age=31536000").removeHeader("Pragma").build());
		}
		client = b.build();
	}

	/** Keeps the user agent for string-only requests. */
	public void loadUrl(String url, String userAgent) {
		this.userAgent = userAgent;
	}

	public WebResourceResponse interceptRequest(String url) {
		return interceptRequest(url, userAgent == null ? Collections.emptyMap() : Collections.singletonMap("User-Agent", userAgent));
	}

	public WebResourceResponse interceptRequest(WebResourceRequest request) {
		return "GET".equals(request.getMethod()) ? interceptRequest(request.getUrl().toString(), request.getRequestHeaders()) : null;
	}

	private WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
		if (client == null || HttpUrl.parse(url) == null || !extensions.canCache(MimeTypeMap.getFileExtensionFromUrl(url))) {
			return null;
		}
		try {
			Response response = client.newCall(new Request.Builder().url(url).headers(okhttp3.Headers.of(headers)).build()).execute();
			if (!response.isSuccessful()) {
				response.close();
				return null;
			}
			MediaType type = response.body().contentType();
			Map<String, String> responseHeaders = new HashMap<>();
			for (String name : response.headers().names()) {
				responseHeaders.put(name, response.header(name));
			}
			return new WebResourceResponse(type == null ? null : type.type() + "/" + type.subtype(),
					type == null || type.charset() == null ? null : type.charset().name(), response.code(),
					response.message().isEmpty() ? "OK" : response.message(), responseHeaders, response.body().byteStream());
		} catch (IOException e) {
			return null;
		}
	}
}
