package com.galbenix.PirateSamurai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game in its host, Robolectric, on a 1138 x 640 landscape screen: `mvn test -Dtest=StartGame`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1138dp-h640dp-land-mdpi")
public class StartGame {
	@Test
	public void start() {
		// The host's part: media info for the music the game plays, an hour long, as
		// ShadowMediaPlayer piles up events each time looping music wraps.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Robolectric.buildActivity(PirateSamurai.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("Running scene: "
				+ CCDirector.sharedDirector().getRunningScene().getChildren().get(0).getClass().getSimpleName());
	}
}
