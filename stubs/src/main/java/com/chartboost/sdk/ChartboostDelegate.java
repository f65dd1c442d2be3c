// Stand-in for Chartboost's delegate (the ad service is not rebuilt here): told when a rewarded
// video has been watched.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public void didCompleteRewardedVideo(String location, int reward) {
	}
}
