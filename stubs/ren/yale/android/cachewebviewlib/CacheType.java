// Replacement for the WebView cache library (not served): how cached responses are kept.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
	/** Keep and serve the stored copy whatever the server's cache headers say. */
	FORCE,
	/** Follow the server's cache headers. */
	NORMAL
}
