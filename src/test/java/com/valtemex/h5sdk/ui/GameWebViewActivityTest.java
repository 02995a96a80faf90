/*
 * Robolectric tests of the game activity. Each test starts it with start, then inspects the static
 * gameView through its platform view's shadow, together with the latest alert dialog. The tests
 * cover the loading and failure dialogs, URL placeholders, the back-key confirmation, the progress
 * cutoff, caching, lifecycle forwarding and the keyboard resize.
 */
package com.valtemex.h5sdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class GameWebViewActivityTest {
	private static final String URL = "http://game.test/index.html";

	private static ActivityController<GameWebViewActivity> start(String gameUrl) {
		// Set before setup so that the activity sees this URL while it is created.
		System.setProperty("yh.h5GameUrl", gameUrl);
		return Robolectric.buildActivity(GameWebViewActivity.class).setup();
	}

	private static WebView view() {
		return (WebView) GameWebViewActivity.gameView.getView();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks a button of the latest dialog, then runs the main looper's queued tasks. This makes
	 * sure whatever the click posts has run before the caller asserts.
	 */
	private static void click(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void versionNameIsManifestVersionName() {
		assertEquals("1.0", GameWebViewActivity.getVersionName(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void startShowsGameWithLoadingDialog() {
		GameWebViewActivity activity = start(URL).get();
		assertSame(GameWebViewActivity.gameView, activity.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0));
		assertEquals(URL, shadowOf(view()).getLastLoadedUrl());
		assertEquals("游戏正在 加载中...", shadowOf(dialog()).getMessage());
	}

	@Test
	public void fusionUrlGetsOsDeviceIdAndUserAgent() {
		// The ID must be stored before start because the URL is built during creation. In the
		// expected URL, {os} becomes android and {muid} becomes dev42.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		start("https://oauth.h5platform.example/fusion/app?os={os}&muid={muid}");
		assertEquals("https://oauth.h5platform.example/fusion/app?os=android&muid=dev42", shadowOf(view()).getLastLoadedUrl());
		// The user agent must stay the WebView's default, which the WebViewBase constructor copied
		// into ua.
		assertEquals(WebViewBase.ua, GameWebViewActivity.gameView.getSettings().getUserAgentString());
	}

	@Test
	public void emptyGameUrlFailsAndExits() {
		GameWebViewActivity activity = start("").get();
		// The first dialog shown is already closed again, and the latest one is the failure alert;
		// confirming that alert finishes the activity.
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		assertEquals("系统提示", shadowOf(dialog()).getTitle());
		assertEquals("游戏初始化加载失败 , 请尝试重新打开游戏", shadowOf(dialog()).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		GameWebViewActivity activity = start(URL).get();
		// Back does not exit at once. Cancelling the confirmation keeps the activity, and
		// confirming it finishes the activity.
		activity.onBackPressed();
		assertEquals("请确认是否要退出游戏！", shadowOf(dialog()).getMessage());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadingDialogClosesPastSixtyPercent() {
		start(URL);
		AlertDialog loading = dialog();
		WebChromeClient client = shadowOf(view()).getWebChromeClient();
		// 60 keeps the loading dialog up and 61 closes it, so the dialog closes only on progress
		// above 60.
		client.onProgressChanged(view(), 60);
		assertTrue(loading.isShowing());
		client.onProgressChanged(view(), 61);
		assertFalse(loading.isShowing());
	}

	@Test
	public void gameCacheSkipsHtmlAndFollowsServerHeaders() throws Exception {
		start(URL);
		WebViewClient client = shadowOf(view()).getWebViewClient();
		MockWebServer server = new MockWebServer();
		// Three queued answers, one per network request: game.js is fetched once and then served
		// from the cache under max-age=600. fresh.js is fetched twice because no-store keeps it
		// out of the cache.
		server.enqueue(new MockResponse().setHeader("Cache-Control", "max-age=600").setBody("var game = 1;"));
		server.enqueue(new MockResponse().setHeader("Cache-Control", "no-store"));
		server.enqueue(new MockResponse().setHeader("Cache-Control", "no-store"));
		for (int i = 0; i < 2; i++) {
			assertEquals("var game = 1;", new String(client.shouldInterceptRequest(view(), server.url("/game.js").toString()).getData().readAllBytes()));
			assertNotNull(client.shouldInterceptRequest(view(), server.url("/fresh.js").toString()));
		}
		// index.html gives null without a network request, so html must not be among the cached
		// extensions in the game setup.
		assertNull(client.shouldInterceptRequest(view(), server.url("/index.html").toString()));
		// 3 = one game.js fetch + two fresh.js fetches.
		assertEquals(3, server.getRequestCount());
	}

	@Test
	public void lifecycleReachesGameWebView() {
		ActivityController<GameWebViewActivity> controller = start(URL).pause();
		assertTrue(shadowOf(view()).wasOnPauseCalled());
		controller.resume();
		assertTrue(shadowOf(view()).wasOnResumeCalled());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(view()).wasDestroyCalled());
	}

	@Test
	public void keyboardShrinksGameViewToVisibleHeight() {
		View content = start(URL).get().findViewById(android.R.id.content);
		int fullHeight = content.getRootView().getHeight();
		// After a layout pass, a visible height of 200 under a root of, for example, 800 loses
		// 600. That is more than 800/4 = 200, so the view's height becomes 200.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(200);
		content.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(200, GameWebViewActivity.gameView.getLayoutParams().height);
		// Back at full height, the lost height is 0, which is not more than a quarter, so the view
		// gets the root height again.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(fullHeight);
		content.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(fullHeight, GameWebViewActivity.gameView.getLayoutParams().height);
	}
}
