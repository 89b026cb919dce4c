// Stand-in for the TapJoy SDK (ad service, not rebuilt): logs the connect request.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public final class TapjoyConnect {
	private TapjoyConnect() {
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		// Only logs; nothing connects.
		Log.i("Tapjoy", "connect " + appId);
	}
}
