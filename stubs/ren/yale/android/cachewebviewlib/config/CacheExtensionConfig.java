// Replacement for the WebView cache library (not served): the file extensions it caches.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CacheExtensionConfig {
	private final Set<String> extensions = new HashSet<>(Arrays.asList("html", "js", "css",
			"png", "jpg", "jpeg", "gif", "webp", "svg", "woff", "woff2", "ttf", "mp3", "ogg", "wav"));

	public void removeExtension(String extension) {
		extensions.remove(extension);
	}

	public boolean canCache(String extension) {
		return extensions.contains(extension.toLowerCase());
	}
}
