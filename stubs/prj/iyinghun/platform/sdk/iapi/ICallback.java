// Stand-in for the channel platform SDK's callback (sign-in and payment service, not served).
package prj.iyinghun.platform.sdk.iapi;

import org.json.JSONObject;

public interface ICallback {
	void onFinished(int resultCode, JSONObject obj);
}
