// Replacement for the WebView cache library (not served): the settings that
// WebViewCacheInterceptorInst.init takes.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * Unset settings stay zero, with NORMAL caching, in this stub; the library defaults to 100 MB,
 * 20-second timeouts and FORCE caching.
 */
public class WebViewCacheInterceptor {
	public static class Builder {
		File cachePath;
		long cacheSize;
		long connectTimeoutSecond;
		long readTimeoutSecond;
		CacheType cacheType = CacheType.NORMAL;
		CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();

		public Builder(Context context) {
			cachePath = context.getCacheDir();
		}

		public Builder setCachePath(File cachePath) {
			this.cachePath = cachePath;
			return this;
		}

		public Builder setCacheSize(long cacheSize) {
			this.cacheSize = cacheSize;
			return this;
		}

		public Builder setConnectTimeoutSecond(long seconds) {
			connectTimeoutSecond = seconds;
			return this;
		}

		public Builder setReadTimeoutSecond(long seconds) {
			readTimeoutSecond = seconds;
			return this;
		}

		public Builder setCacheType(CacheType cacheType) {
			this.cacheType = cacheType;
			return this;
		}

		public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
			cacheExtensionConfig = config;
			return this;
		}
	}
}
