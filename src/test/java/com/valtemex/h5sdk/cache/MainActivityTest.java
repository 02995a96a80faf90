/*
 * Checks the cache activity. Its frameLayout's first child must be an X5 WebView that loaded the
 * example game site. That view's client must serve a script from the cache, give null for other
 * URLs, and cancel an SSL error.
 */
package com.valtemex.h5sdk.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.anzjz2.ahdjb.bn.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void cachePageForcesScriptsIntoCache() throws Exception {
		FrameLayout frame = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.frameLayout);
		// getView gives the platform WebView under the X5 view, whose shadow holds the client that
		// the activity installed.
		WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) frame.getChildAt(0)).getView();
		assertEquals("https://www.h5game.example", shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		MockWebServer server = new MockWebServer();
		// FORCE keeps the script although the server forbids storing it.
		server.enqueue(new MockResponse().setHeader("Cache-Control", "no-store").setBody("var game = 1;"));
		// This 404 is served to the missing.js request at the end. The second game.js call never
		// reaches the server, and game.php makes no request.
		server.enqueue(new MockResponse().setResponseCode(404));
		for (int i = 0; i < 2; i++) {
			assertEquals("var game = 1;", new String(client.shouldInterceptRequest(view, server.url("/game.js").toString()).getData().readAllBytes()));
		}
		// Only the first loop pass reached the server; the second read came from the disk cache.
		assertEquals(1, server.getRequestCount());
		// php is not a cached extension, so null comes back without a network request and the 404
		// stays queued.
		assertNull(client.shouldInterceptRequest(view, server.url("/game.php").toString()));
		// A non-2xx answer also gives null, leaving the WebView to load the file itself.
		assertNull(client.shouldInterceptRequest(view, server.url("/missing.js").toString()));
		boolean[] cancelled = new boolean[1];
		client.onReceivedSslError(view, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		}, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://www.h5game.example"));
		// The activity's client must cancel an untrusted certificate and not proceed.
		assertTrue(cancelled[0]);
	}
}
