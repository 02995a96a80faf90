/*
 * Hosts an H5 game in a WebView and ties it to the YH_Platform SDK. onCreate sets up the cache
 * interceptor, builds the static WebViewBase and shows a blocking progress dialog, then init()
 * asks the platform to initialise. On result code 64 the game URL from ChannelManager is loaded
 * through startGame; otherwise fail() shows an exit dialog. Lifecycle callbacks are forwarded to
 * the platform using the static mActivity, which onCreate sets before any of them run.
 */
package com.valtemex.h5sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.valtemex.h5sdk.iapi.H5IPageLoader;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

import org.json.JSONObject;

import prj.iyinghun.platform.sdk.YH_Platform;
import prj.iyinghun.platform.sdk.common.Log;
import prj.iyinghun.platform.sdk.iapi.ICallback;
import prj.iyinghun.platform.sdk.manager.ChannelManager;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

@SuppressLint("NewApi")
public class GameWebViewActivity extends Activity implements H5IPageLoader {

	private WebViewBaseClient webViewBaseClient = new WebViewBaseClient();
	private WebViewBaseChromeClient webViewBaseChromeClient = new WebViewBaseChromeClient();
	/**
	 * Static handles set in onCreate so callbacks and other classes can reach the current activity
	 * and game view; a later instance overwrites them.
	 */
	private static Activity mActivity;
	public static GameWebViewActivity gameWebView;
	public static WebViewBase gameView;
	private ProgressDialog progressDialog;
	private Handler handler;
	private Runnable run;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = GameWebViewActivity.this;
		GameWebViewActivity.gameWebView = GameWebViewActivity.this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		
		//初始化缓存库配置参数
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(getApplicationContext());
        // Uses the same x5_cache directory with a 300 MiB cap (1024*1024*300 = 314,572,800 bytes)
        // and NORMAL mode. Removing html from the extension config keeps .html files out of the
        // interceptor's cache.
        builder.setCachePath(new File(getExternalFilesDir("x5_cache").getPath()))
                .setCacheSize(1024*1024*300)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20)
                .setCacheType(CacheType.NORMAL);
        // 将 html 移出缓存插件的缓存范围
        CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();
        cacheExtensionConfig.removeExtension("html");
        builder.setCacheExtensionConfig(cacheExtensionConfig);
        WebViewCacheInterceptorInst.getInstance().init(builder);

		gameView = new WebViewBase(GameWebViewActivity.this);
		gameView.setWebViewClient(webViewBaseClient);
		gameView.setWebChromeClient(webViewBaseChromeClient);
		
		// The user cannot cancel this dialog; it stays until onProgressChanged passes 60 or fail()
		// dismisses it.
		progressDialog = new ProgressDialog(GameWebViewActivity.this, 0);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("游戏正在 加载中...");
		progressDialog.show();
		
		/** 1.初始化接口 **/
		init();
		YH_Platform.getInstance().onCreate(GameWebViewActivity.this);

	}
	


	/** 游戏初始化接口方法 **/
	
	public void init() {
		// The package version name is passed as the version argument to the platform init, or
		// "0.0.0" when the package lookup fails.
		String version = getVersionName(mActivity);
		ChannelManager.getInstance().setBuyActivity(true);
		
		YH_Platform.getInstance().init(mActivity, 7, true, version, new ICallback() {
			@Override
			public void onFinished(int resultCode, JSONObject obj) {
				// Only code 64 goes on to load the game, and every other code ends in the exit
				// dialog. A null or empty URL also fails, since TextUtils.isEmpty covers both.
				if (64 == resultCode) {	
					String gameUrl = ChannelManager.getInstance().getH5GameUrl();
					if (TextUtils.isEmpty(gameUrl)) {
						Log.d("游戏Url 为 null");
						GameWebViewActivity.this.fail("游戏初始化加载失败 , 请尝试重新打开游戏");
					} else {
						
						// 2.判定url
						// 3. 调用startGame ， 设置加载url
						if (gameUrl.contains("oauth.h5platform.example/fusion/app")) {
							gameUrl = gameUrl.replace("{os}", "android");
							gameUrl = gameUrl.replace("{muid}", ChannelManager.getInstance().getIMEI());
							GameWebViewActivity.gameView.getSettings().setUserAgentString(WebViewBase.ua);
						}
						startGame(gameUrl);
					}
				} else {
					// 初始化失败，弹框提示退出游戏
					GameWebViewActivity.this.fail("游戏初始化加载失败 , 请尝试重新打开游戏");
				}

			}
		});
	}

	/** 开始游戏 ， 显示游戏WebView **/
	public void startGame(String url) {

		Log.e("Game Start , Url : " + url);
		// The WebView becomes the content view only here, after init succeeds, so the progress
		// dialog is all that shows until then.
		setContentView(gameView);

		gameView.loadUrl(url);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            WebViewCacheInterceptorInst.getInstance().loadUrl(url, gameView.getSettings().getUserAgentString());
        }
        
		// Registers this activity as the H5IPageLoader whose onProgressChanged, onPageFinished and
		// onReceivedError are implemented below. JavaInterface gets the same activity and view.
		gameView.setPageLoader(this);
		JavaInterface.setActivity(mActivity);
		JavaInterface.setWebView(gameView);
		AndroidBug5497Workaround.assistActivity(mActivity,gameView);
	}

	/** 游戏开启失败弹框 确定退出**/
	public void fail(String desc) {
		// The check lets fail() run after onProgressChanged has already dismissed the dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
		}
		new AlertDialog.Builder(mActivity)
		.setTitle("系统提示").setMessage(desc).setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Finishes the activity, then kills the app's own process; the pid check skips the
				// kill if myPid returns 0.
				GameWebViewActivity.this.finish();
				int p = android.os.Process.myPid();
				if (p != 0) {
					android.os.Process.killProcess(p);
				}
			}
		}).show();
		
	}

	/** 游戏加载loading **/
	@Override
	public void onProgressChanged(int newProgress) {
		// Closes the loading dialog once progress passes 60 percent. Later calls above 60 dismiss
		// again, which does nothing to a dialog that is already hidden.
		if (newProgress > 60) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onPageFinished(String url) {
		Log.d("Page Load Finished");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Log.d("Page Failed To Load");
		Log.d("ErrorCode : " + errorCode);
		Log.d("Desc : " + description);
		Log.d("FailingUrl : " + failingUrl);
	}

	/* 重写返回键 */
	@Override
	public void onBackPressed() {
		// The back key goes to the platform's exit flow. Code 27 quits at once, the same way
		// fail() does, and code 28 falls back to this activity's own confirmation dialog. Any
		// other code leaves the game running.
		YH_Platform.getInstance().exit(mActivity, new ICallback() {
			@Override
			public void onFinished(int resultCode, JSONObject obj) {
				if (27 == resultCode) {
					GameWebViewActivity.this.finish();
					int p = android.os.Process.myPid();
					if (p != 0) {
						android.os.Process.killProcess(p);
					}
				} else if (28 == resultCode) {
					onQuitGameView();
				}
			}
		});
	}

	/** 默认的退出弹框 ， 退出确认弹框 **/
	public void onQuitGameView() {
		new AlertDialog.Builder(this).setTitle("系统提示").setMessage("请确认是否要退出游戏！")
				.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						GameWebViewActivity.this.finish();
						int p = android.os.Process.myPid();
						if (p != 0) {
							android.os.Process.killProcess(p);
						}
					}
				}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					// Choosing to continue does nothing beyond the dialog's default dismissal.
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				}).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		YH_Platform.getInstance().onStart(mActivity);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		YH_Platform.getInstance().onRestart(mActivity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The WebView is paused and resumed with the activity, and it is destroyed in onDestroy
		// before the platform hook.
		gameView.onPause();
		YH_Platform.getInstance().onPause(mActivity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.onResume();
		YH_Platform.getInstance().onResume(mActivity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		YH_Platform.getInstance().onStop(mActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameView.destroy();
		YH_Platform.getInstance().onDestroy(mActivity);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YH_Platform.getInstance().onNewIntent(mActivity, intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		YH_Platform.getInstance().onWindowFocusChanged(mActivity, hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YH_Platform.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
	}
	
	//获取版本名
	public static String getVersionName(Context context)
	{
		// Returns the manifest version name, falling back to "0.0.0" if the package is not found.
		// The result can still be null if the package declares no version name.
		String versionName = null;
		try 
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
			Log.e("getApkVersion exception, return 0.0.0. error= " + e.getMessage());
			versionName="0.0.0";
		}
		return versionName;
	}
}
