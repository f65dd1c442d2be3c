/*
 * Equips through the menu's equip screens and starts a run with the choice. Owned scroll 4 and
 * ninja 3 are picked, and taps on locked ones leave the selection as it was. The run then shows
 * the chosen ninja's run frames and grants scroll 4's extra heart.
 */
package com.galbenix.PirateSamurai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galbenix.PirateSamurai.scene.PirateGameScene;
import com.galbenix.PirateSamurai.scene.PirateNinjaSelectScene;
import com.galbenix.PirateSamurai.scene.PirateScrollSelectScene;

import java.util.HashSet;
import java.util.Set;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.junit.Test;

public class EquipTest extends GameTestBase {

	@Test
	public void choosesAnOwnedScrollAndNinjaAndTheRunUsesThem() {
		activity.g_bScrollState[2] = 1;
		activity.g_bScrollState[4] = 1;
		activity.g_nSelectedScroll = 2;
		activity.g_bNinjaState[3] = 1;
		tap(865, 320);
		// The equip screen's button for choosing a scroll.
		tap(341, 340);
		layer(PirateScrollSelectScene.class);
		tap(228, 220);
		assertEquals(4, activity.g_nSelectedScroll);
		assertTrue(texts().contains(activity.g_strScroll[4]));
		// locked
		tap(171, 420);
		assertEquals(4, activity.g_nSelectedScroll);

		// Leads from scroll choice to ninja choice; the same spot there leads into the run through
		// the intro video.
		tap(1024, 80);
		layer(PirateNinjaSelectScene.class);
		tap(284, 220);
		assertEquals(3, activity.g_nSelectedNinja);
		assertTrue(texts().contains(activity.g_strNinja[3]));
		tap(512, 420);
		assertEquals(3, activity.g_nSelectedNinja);

		tap(1024, 80);
		shadowOf(video()).getOnCompletionListener().onCompletion(null);
		idle(50);
		layer(PirateGameScene.class);
		Set<CCTexture2D> runFrames = new HashSet<CCTexture2D>();
		// Image folders count from 1, so ninja index 3 uses folder 4.
		for (int i = 1; i <= 15; i++)
			runFrames.add(CCTextureCache.sharedTextureCache().addImage(String.format("image/character/4/run_%04d_4.png", i)));
		assertTrue(runFrames.contains(hero().getTexture()));

		// scroll 4, extra life
		tap(100, 480);
		idle(1000);
		// Five blood plus the extra heart.
		assertEquals(6, activity.g_nBlood);
		assertTrue(activity.g_bScroll);
	}
}
