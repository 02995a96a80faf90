// Stand-in for the channel platform SDK's logger: writes to android.util.Log.
package prj.iyinghun.platform.sdk.common;

public class Log {
	public static void d(String msg) {
		android.util.Log.d("YH_Platform", msg);
	}

	public static void e(String msg) {
		android.util.Log.e("YH_Platform", msg);
	}
}
