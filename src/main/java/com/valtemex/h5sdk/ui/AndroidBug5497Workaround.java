package com.valtemex.h5sdk.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Android issue 5497: adjustResize is ignored in full screen, so the game view is resized by hand. **/
public class AndroidBug5497Workaround {

	public static void assistActivity(Activity activity, WebViewBase view) {
		View content = activity.findViewById(android.R.id.content);
		int[] usableHeightPrevious = new int[1];
		content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			Rect r = new Rect();
			content.getWindowVisibleDisplayFrame(r);
			int usableHeightNow = r.height();
			if (usableHeightNow != usableHeightPrevious[0]) {
				int fullHeight = content.getRootView().getHeight();
				// The keyboard is up when it takes more than a quarter of the screen.
				view.getLayoutParams().height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : fullHeight;
				view.requestLayout();
				usableHeightPrevious[0] = usableHeightNow;
			}
		});
	}
}
