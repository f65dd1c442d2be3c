/*
 * Drives a run through taps at screen points and simulated time, then checks the activity's public
 * game fields (distance, coins, hearts, combos), the texts on screen and how many times each sound
 * was played. Most tests set those fields directly to build a case and read them back afterwards.
 * The timings asserted here, such as 3 metres a second, a 1.5 s combo window and about a second of
 * blinking after a hit, are what a change to the game loop must keep.
 */
package com.galbenix.PirateSamurai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galbenix.PirateSamurai.layer.ItemLayerPirate;
import com.galbenix.PirateSamurai.layer.PauseLayerPirate;
import com.galbenix.PirateSamurai.node.PirateHero;
import com.galbenix.PirateSamurai.scene.PirateGameOverScene;
import com.galbenix.PirateSamurai.scene.PirateGameScene;
import com.galbenix.PirateSamurai.scene.PirateStartVideoScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

public class RunTest extends GameTestBase {

	@Test
	public void playResetsTheRunAndTheIntroVideoOpensItOnATouch() {
		// Each field starts away from its start-of-run value so that the checks after the play tap
		// prove a reset, not a leftover default.
		activity.g_nDistance = 321;
		activity.g_nCoin = 40;
		activity.g_nBlood = 1;
		activity.g_nMaxCombo = 7;
		activity.g_nDistanceStep = 12;
		activity.firstGameOver = false;
		activity.g_bScroll = true;
		tap(569, 320);
		layer(PirateStartVideoScene.class);
		// The delta overload shows g_nDistance is floating point; a delta of 0 demands an exact
		// reset.
		assertEquals(0, activity.g_nDistance, 0);
		assertEquals(0, activity.g_nCoin);
		// A run starts with five hearts, the count the heart test below waits to see fall.
		assertEquals(5, activity.g_nBlood);
		assertEquals(0, activity.g_nMaxCombo);
		assertEquals(0, activity.g_nDistanceStep);
		assertTrue(activity.firstGameOver);
		assertEquals("android.resource://com.galbenix.PirateSamurai/2131099671", shadowOf(video()).getVideoURIString());

		// A touch on the intro is expected to drop the video, open the game scene and clear
		// g_bScroll.
		tap(500, 300);
		assertNull(video());
		layer(PirateGameScene.class);
		assertFalse(activity.g_bScroll);
	}

	@Test
	public void distanceCountsUpAndTapsJumpTwiceOrStrike() {
		startRun();
		idle(1000);
		// 3 metres a second
		assertEquals(3, activity.g_nDistance, 0.3);
		// The label shows the distance cut to a whole number, so 3.2 metres reads "3 M".
		assertTrue(texts().contains((int) activity.g_nDistance + " M"));

		PirateHero hero = hero();
		// Taps at x 200 jump and taps at x 900 strike; two taps in the air give a jump and a
		// double jump.
		tap(200, 300);
		idle(100);
		assertTrue(hero.getPosition().y > 40);
		tap(200, 300);
		idle(100);
		// This third tap comes while the hero is still airborne and plays no sound, so no third
		// jump is made.
		tap(200, 300);
		assertEquals(1, plays(R.raw.ninja_jump));
		assertEquals(1, plays(R.raw.ninja_double_jump));
		idle(1500);
		// After 1.5 s the hero is back at exactly y 40, the ground height, and a new tap jumps
		// again.
		assertEquals(40, hero.getPosition().y, 0);
		tap(200, 300);
		assertEquals(2, plays(R.raw.ninja_jump));
		idle(1000);

		tap(900, 300);
		assertTrue(hero.stateFire);
		assertEquals(1, plays(R.raw.ninja_attack));
		// The strike state lasts under 300 ms.
		idle(300);
		assertFalse(hero.stateFire);
	}

	@Test
	public void struckPotsAndEnemiesBreakAndTheirCoinsFlyToTheCounter() {
		startRun();
		// the coins each pays: enemies on the ground 5, pots on the ground 3
		Map<CCNode, Integer> worth = new HashMap<CCNode, Integer>();
		// Up to 40 strikes until at least one enemy (worth 5) and one pot (worth 3) have been
		// struck, which the game marks with tag -1.
		for (int t = 0; t < 40 && !(struck(worth, 5) > 0 && struck(worth, 3) > 0); t++) {
			strikeWhenNear(1000, () -> {
				for (CCNode enemy : groundEnemies())
					worth.put(enemy, 5);
				// Only pots with a positive tag standing at the ground height of 40 count.
				for (ItemLayerPirate strip : nodes(layer(), ItemLayerPirate.class))
					for (CCNode pot : strip.getChildren())
						if (pot.getTag() > 0 && pot.getPosition().y == 40)
							worth.put(pot, 3);
				// Only nodes with a positive tag are offered as targets, so nodes already struck
				// are not aimed at again.
				List<CCNode> live = new ArrayList<CCNode>();
				for (CCNode node : worth.keySet())
					if (node.getTag() > 0)
						live.add(node);
				return live;
			});
		}
		assertTrue(struck(worth, 5) > 0 && struck(worth, 3) > 0);
		// the last strike ends, then no more are made
		idle(300);
		// Each struck node pays ten times its worth: one enemy and two pots give 10*5 + 2*10*3 =
		// 110 coins.
		int coins = 0;
		for (Map.Entry<CCNode, Integer> e : worth.entrySet())
			if (e.getKey().getTag() == -1)
				coins += 10 * e.getValue();
		// A second later the struck nodes are detached and the counter and its label match the
		// total.
		idle(1000);
		for (CCNode node : worth.keySet())
			if (node.getTag() == -1)
				assertNull(node.getParent());
		assertEquals(coins, activity.g_nCoin);
		assertTrue(texts().contains(String.valueOf(coins)));
	}

	/**
	 * Counts struck nodes of one worth; because the map holds only 5 and 3, this tells enemies
	 * from pots.
	 */
	private int struck(Map<CCNode, Integer> worth, int coins) {
		int n = 0;
		for (Map.Entry<CCNode, Integer> e : worth.entrySet())
			if (e.getKey().getTag() == -1 && e.getValue() == coins)
				n++;
		return n;
	}

	@Test
	public void combosCountStrikesUnderOneAndAHalfSecondsApartAndKeepTheBest() {
		PirateGameScene game = startRun();
		game.checkCombo();
		game.checkCombo();
		game.checkCombo();
		assertEquals(3, activity.g_nCombo);
		assertTrue(texts().contains("Combo 3"));
		// The combo label is gone 1.1 s later.
		idle(1100);
		assertFalse(texts().contains("Combo 3"));

		// Moving the last attack 1.6 s back puts the next strike outside the 1.5 s window, so the
		// combo restarts at 1 and the best of 3 is kept.
		activity.g_nLastAttackTime -= 1600;
		game.checkCombo();
		assertEquals(1, activity.g_nCombo);
		assertEquals(3, activity.g_nMaxCombo);
		// A second restart also gives 1, and the best is not lowered to it.
		activity.g_nLastAttackTime -= 1600;
		game.checkCombo();
		assertEquals(3, activity.g_nMaxCombo);
	}

	@Test
	public void anEnemyThatMeetsTheRunningHeroCostsAHeartThenABlinkingSecondAndTheLastEndsTheRun() {
		startRun();
		List<CCSprite> hearts = sprites(layer(), "image/game_bg/heart.png");
		PirateHero hero = hero();
		// Polls in 16 ms steps, for at most 10 s, until the first hit.
		for (int t = 0; activity.g_nBlood == 5 && t < 10000; t += 16)
			idle(16);
		assertEquals(4, activity.g_nBlood);
		// Heart sprites are in order, so index 4, the fifth heart, is hidden at four hearts.
		assertFalse(hearts.get(4).getVisible());
		assertTrue(hearts.get(3).getVisible());
		assertEquals(1, plays(R.raw.hit_enemy));
		idle(50);
		assertTrue(hero.getOpacity() < 255);
		// Still four hearts 950 ms after the hit, so the blink also guards against further hits.
		idle(900);
		assertEquals(4, activity.g_nBlood);
		idle(100);
		// Opacity is checked only if no new hit came in the last 100 ms, since a new hit starts
		// another blink.
		if (activity.g_nBlood == 4)
			assertEquals(255, hero.getOpacity());

		playUntilTheRunEnds();
		assertEquals(0, activity.g_nBlood);
		assertEquals(1, plays(R.raw.ninja_die));
		layer(PirateGameOverScene.class);
	}

	@Test
	public void pauseStopsTheRunMutesEffectsAndATapResumes() {
		startRun();
		idle(500);
		// The tap at (1038, 540) opens the pause layer; distance then stays put and effects play
		// at volume 0.
		tap(1038, 540);
		float distance = activity.g_nDistance;
		assertEquals(1, nodes(layer(), PauseLayerPirate.class).size());
		idle(1000);
		assertEquals(distance, activity.g_nDistance, 0);
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_COIN);
		assertEquals(0, sounds().getResourcePlaybacks(R.raw.coin).get(0).leftVolume, 0);

		// The resuming tap does not count as a jump, and the click it plays is back at full
		// volume; index 1 skips the first recorded click.
		tap(200, 300);
		assertEquals(0, nodes(layer(), PauseLayerPirate.class).size());
		assertEquals(0, plays(R.raw.ninja_jump));
		assertEquals(1, sounds().getResourcePlaybacks(R.raw.button_click).get(1).leftVolume, 0);
		idle(1000);
		// Distance again grows by 3 a second.
		assertEquals(distance + 3, activity.g_nDistance, 0.3);
	}
}
