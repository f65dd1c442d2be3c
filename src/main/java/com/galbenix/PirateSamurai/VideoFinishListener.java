package com.galbenix.PirateSamurai;

/**
 * Told when the rewarded video that PirateSamurai.showVideo() asked for has been watched.
 */
public interface VideoFinishListener {
	void onFinishVideo();
}
