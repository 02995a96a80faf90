// Stand-in for the channel platform SDK (a sign-in and payment service, not served): init
// succeeds (64), and exit (28) leaves the confirmation to the game, the channel having no dialog.
package prj.iyinghun.platform.sdk;

import android.app.Activity;
import android.content.Intent;

import prj.iyinghun.platform.sdk.iapi.ICallback;

public class YH_Platform {
	private static final YH_Platform INSTANCE = new YH_Platform();
	private Activity activity;

	public static YH_Platform getInstance() {
		return INSTANCE;
	}

	public Activity getActivity() {
		return activity;
	}

	public void init(Activity activity, int gameId, boolean landscape, String version, ICallback callback) {
		this.activity = activity;
		callback.onFinished(64, null);
	}

	public void exit(Activity activity, ICallback callback) {
		callback.onFinished(28, null);
	}

	public void onCreate(Activity activity) {}
	public void onStart(Activity activity) {}
	public void onRestart(Activity activity) {}
	public void onPause(Activity activity) {}
	public void onResume(Activity activity) {}
	public void onStop(Activity activity) {}
	public void onDestroy(Activity activity) {}
	public void onNewIntent(Activity activity, Intent intent) {}
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {}
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
