// Stand-in for AppLovin's interstitial ads (the ad service is not rebuilt here): it logs the
// request and shows nothing.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		Log.i("AppLovin", "interstitial asked for by " + activity.getLocalClassName());
	}
}
