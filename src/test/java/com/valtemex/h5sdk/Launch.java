/*
 * Robolectric runs that start the game activity or the cache activity. Each prints, and does not
 * assert, the latest alert dialog if it is showing, plus the URL and user agent the WebView last
 * loaded. A run fails only if startup throws.
 */
package com.valtemex.h5sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.anzjz2.ahdjb.bn.R;
import com.tencent.smtt.sdk.WebView;
import com.valtemex.h5sdk.cache.MainActivity;
import com.valtemex.h5sdk.ui.GameWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts a screen and prints what it shows (see README). */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void game() {
		Robolectric.buildActivity(GameWebViewActivity.class).setup();
		show(GameWebViewActivity.gameView);
	}

	@Test
	public void cache() {
		ViewGroup frame = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.frameLayout);
		show((WebView) frame.getChildAt(0));
	}

	private static void show(WebView webView) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		// The X5 view's getView is cast to the platform WebView so that its Robolectric shadow can
		// report the last URL given to loadUrl.
		String url = shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
		// The user agent is printed only when a URL was loaded; otherwise the line ends after
		// null.
		System.out.println("WebView loaded: " + url + (url == null ? "" : "\nUser agent: " + webView.getSettings().getUserAgentString()));
	}
}
