// Stand-in for the channel platform SDK's channel data.
package prj.iyinghun.platform.sdk.manager;

import android.provider.Settings;

import prj.iyinghun.platform.sdk.YH_Platform;

public class ChannelManager {
	private static final ChannelManager INSTANCE = new ChannelManager();
	private boolean buyActivity;

	public static ChannelManager getInstance() {
		return INSTANCE;
	}

	public void setBuyActivity(boolean buyActivity) {
		this.buyActivity = buyActivity;
	}

	/** The setting yh.h5GameUrl, "" when unset. */
	public String getH5GameUrl() {
		return System.getProperty("yh.h5GameUrl", "");
	}

	/** The device's ANDROID_ID, never null. */
	public String getIMEI() {
		String id = Settings.Secure.getString(YH_Platform.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
