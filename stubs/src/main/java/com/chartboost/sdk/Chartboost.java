// Stand-in for Chartboost's ads (the ad service is not rebuilt here): interstitials are logged
// and not shown; a rewarded video is reported watched to the delegate later on the main looper.
package com.chartboost.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Chartboost {
	private static ChartboostDelegate delegate;

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void showInterstitial(String location) {
		Log.i("Chartboost", "interstitial asked for at " + location);
	}

	public static void showRewardedVideo(final String location) {
		Log.i("Chartboost", "rewarded video asked for at " + location);
		final ChartboostDelegate watcher = delegate;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (watcher != null)
					watcher.didCompleteRewardedVideo(location, 0);
			}
		});
	}
}
