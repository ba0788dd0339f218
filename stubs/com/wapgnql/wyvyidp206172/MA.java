package com.wapgnql.wyvyidp206172;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's MA class, which is not rebuilt here. It has only the members
 * FrontPage calls, shows no ad and only logs each call.
 */
public class MA {

	/** The SDK's ad listener; FrontPage passes null. */
	public interface AdListener {
	}

	private static final String TAG = "MA";

	public MA(Activity activity, AdListener listener, boolean caching) {
		Log.i(TAG, "ad object created for " + activity.getClass().getSimpleName());
	}

	public void callSmartWallAd() {
		Log.i(TAG, "smart wall ad asked for; none is shown");
	}

	public void call360Ad(Activity activity, int placement, boolean showAd, AdListener listener) {
		Log.i(TAG, "360 ad asked for; none is shown");
	}
}
