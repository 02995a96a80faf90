/*
 * Shows a single WebView inside a FrameLayout and routes every resource request it makes through a
 * shared cache interceptor. onCreate configures the interceptor singleton first and only then
 * builds the WebView in initView, so the interceptor is ready before the first request arrives.
 * Both shouldInterceptRequest overloads hand the request to that singleton and adapt its answer
 * back to the WebView's response type.
 */
package com.valtemex.h5sdk.cache;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.anzjz2.ahdjb.bn.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends Activity {
    private FrameLayout frameLayout;
    private WebView webView;
    private WebSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        frameLayout = findViewById(R.id.frameLayout);

        //初始化缓存库配置参数
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(getApplicationContext());
        // The cache lives in the app's external files directory under x5_cache. The size is
        // 1024*1024*100 = 104,857,600 bytes, a 100 MiB cap, and FORCE is the cache mode chosen
        // here.
        builder.setCachePath(new File(getExternalFilesDir("x5_cache").getPath()))
                .setCacheSize(1024*1024*100)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20)
                .setCacheType(CacheType.FORCE);
        WebViewCacheInterceptorInst.getInstance().init(builder);

        initView();
    }

    private void initView(){
        // The WebView is created in code and added to the layout's frameLayout, so activity_main
        // must contain that id.
        webView = new WebView(this);
        frameLayout.addView(webView);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any TLS certificate error cancels the request, so the page fails to load rather
                // than continuing.
                sslErrorHandler.cancel();
            }

            // api <  21  override this method
            @Override
            @SuppressWarnings("deprecation")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
            }

            //api >= 21
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
            }
        });

        String url = "https://www.h5game.example";

        webView.loadUrl(url);
        // Below API 21 the request-object overload is not called, so the URL and the current user
        // agent are also passed to the interceptor directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            WebViewCacheInterceptorInst.getInstance().loadUrl(url, webView.getSettings().getUserAgentString());
        }
    }
}
