/*
 * Checks the screen shown at a run's first death. Watching the ad gives 5 blood and moves the
 * distance step back by three, paying gives 1 blood for half the coins, and End goes to game over.
 * Either continue plays the continue video, and the run then resumes with its distance and coins.
 */
package com.galbenix.PirateSamurai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.galbenix.PirateSamurai.scene.PirateContinueScene;
import com.galbenix.PirateSamurai.scene.PirateContinueVideoScene;
import com.galbenix.PirateSamurai.scene.PirateGameOverScene;
import com.galbenix.PirateSamurai.scene.PirateGameScene;

import org.junit.Test;

public class ContinueTest extends GameTestBase {

	/** The first death of a run that has picked up coins. */
	private void dieWithCoins(int coins) {
		// Kept to show that the continue screen starts a new music player rather than keeping the
		// menu's.
		MediaPlayer menuMusic = PirateSoundManager.sharedManager().bgmPlayer;
		startRun();
		activity.g_nCoin = coins;
		activity.g_nBlood = 1;
		playUntilTheRunEnds();
		layer(PirateContinueScene.class);
		assertNotSame(menuMusic, PirateSoundManager.sharedManager().bgmPlayer);
		assertTrue(PirateSoundManager.sharedManager().bgmPlayer.isPlaying());
	}

	@Test
	public void watchingTheAdGivesFiveBloodAndTheRunGoesOnAfterTheContinueVideo() {
		dieWithCoins(150);
		activity.g_nDistanceStep = 9;
		float distance = activity.g_nDistance;
		tap(379, 380);
		assertEquals(5, activity.g_nBlood);
		assertFalse(activity.firstGameOver);
		// The step goes back from 9 to 6.
		assertEquals(6, activity.g_nDistanceStep);
		layer(PirateContinueVideoScene.class);
		assertEquals("android.resource://com.galbenix.PirateSamurai/2131099651", shadowOf(video()).getVideoURIString());

		shadowOf(video()).getOnCompletionListener().onCompletion(null);
		idle(50);
		layer(PirateGameScene.class);
		// The 0.5 margin allows for the run moving on during the 50 ms idle.
		assertEquals(distance, activity.g_nDistance, 0.5);
		assertEquals(150, activity.g_nCoin);
	}

	@Test
	public void coinsGiveOneBloodForHalfTheCoinsAndTheNextDeathEndsTheRun() {
		dieWithCoins(151);
		tap(759, 380);
		assertEquals(1, activity.g_nBlood);
		// Half of 151 in integer division is 75.
		assertEquals(75, activity.g_nCoin);
		layer(PirateContinueVideoScene.class);
		tap(500, 300);
		layer(PirateGameScene.class);

		// Coins are enough again, yet the second death skips the continue screen.
		activity.g_nCoin = 150;
		playUntilTheRunEnds();
		layer(PirateGameOverScene.class);
	}

	@Test
	public void endLeadsToGameOver() {
		dieWithCoins(100);
		tap(1024, 120);
		layer(PirateGameOverScene.class);
	}
}
