/*
 * Checks the menu at start: its music loops at volume 0.4 and its clouds drift right. The sound
 * toggle mutes the music by volume and restores it, with one click sound. The menu's buttons lead
 * to the help, equip and shop screens and back, and the shop opens the scroll, ninja and in-app
 * coin screens. The equip screen keeps the menu's player playing.
 */
package com.galbenix.PirateSamurai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.galbenix.PirateSamurai.scene.PirateEquipScene;
import com.galbenix.PirateSamurai.scene.PirateHelpScene;
import com.galbenix.PirateSamurai.scene.PirateIabScene;
import com.galbenix.PirateSamurai.scene.PirateMenuScene;
import com.galbenix.PirateSamurai.scene.PirateNinjaBuyScene;
import com.galbenix.PirateSamurai.scene.PirateScrollBuyScene;
import com.galbenix.PirateSamurai.scene.PirateShopScene;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

public class MenuTest extends GameTestBase {

	@Test
	public void opensOnTheMenuWithItsMusicAndDriftingClouds() {
		layer(PirateMenuScene.class);
		MediaPlayer music = PirateSoundManager.sharedManager().bgmPlayer;
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		// 0.4 is PirateSoundManager's starting music volume.
		assertEquals(0.4f, shadowOf(music).getLeftVolume(), 1e-6);

		CCSprite cloud = sprites(layer(), "image/menu/cloud0.png").get(0);
		float x = cloud.getPosition().x;
		idle(1000);
		// 100 points a second, at scaleFactor 2
		assertEquals(x + 200, cloud.getPosition().x, 10);
	}

	@Test
	public void soundToggleTurnsTheMusicOffAndOn() {
		MediaPlayer music = PirateSoundManager.sharedManager().bgmPlayer;
		tap(114, 560);
		assertFalse(activity.g_bSound);
		// Muted by setting the same player's volume to zero.
		assertEquals(0f, shadowOf(music).getLeftVolume(), 0);
		assertEquals(1, plays(R.raw.button_click));

		tap(114, 560);
		assertTrue(activity.g_bSound);
		assertEquals(0.4f, shadowOf(music).getLeftVolume(), 1e-6);
	}

	@Test
	public void movesBetweenTheMenuAndShopScreens() {
		MediaPlayer music = PirateSoundManager.sharedManager().bgmPlayer;
		tap(1024, 80);
		layer(PirateHelpScene.class);
		tap(80, 580);
		layer(PirateMenuScene.class);

		tap(865, 320);
		layer(PirateEquipScene.class);
		// the menu music that already plays goes on
		assertSame(music, PirateSoundManager.sharedManager().bgmPlayer);
		assertTrue(music.isPlaying());
		// Back sits at (114, 80) on the equip, shop and buying screens; help uses (80, 580).
		tap(114, 80);
		layer(PirateMenuScene.class);

		tap(273, 320);
		layer(PirateShopScene.class);
		// The shop reuses the menu's button spots: 273 opens scroll buying, 569 ninja buying and
		// 865 the in-app screen.
		tap(273, 320);
		layer(PirateScrollBuyScene.class);
		tap(114, 80);
		layer(PirateShopScene.class);
		tap(569, 320);
		layer(PirateNinjaBuyScene.class);
		tap(114, 80);
		layer(PirateShopScene.class);
		tap(865, 320);
		layer(PirateIabScene.class);
		tap(114, 80);
		layer(PirateShopScene.class);
		tap(114, 80);
		layer(PirateMenuScene.class);
	}
}
