/*
 * Plays a run up to the boss and checks the fight. The life bar appears with the boss, the boss
 * flies left and fires shots that cost the hero a blood, and each strike shortens the bar. The
 * second test equips the blink scroll at the last level and hits the boss until the bar empties.
 * It then checks the death sound, the 100-coin reward, and that the next run starts back at level
 * 0 and step 0.
 */
package com.galbenix.PirateSamurai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.galbenix.PirateSamurai.layer.EnemyLayerPirate;
import com.galbenix.PirateSamurai.layer.EnemyManagerLayerPirate;
import com.galbenix.PirateSamurai.scene.PirateGameScene;

import java.util.Collections;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class BossTest extends GameTestBase {

	private EnemyManagerLayerPirate enemies;
	private CCSprite lifeBar;

	/** A run that has passed 59 strips, up to the boss's arrival; it returns the boss. */
	private CCNode meetTheBoss() {
		PirateGameScene game = startRun();
		activity.g_nDistanceStep = 59;
		enemies = nodes(game, EnemyManagerLayerPirate.class).get(0);
		lifeBar = sprites(enemies, "image/utility/bossLife.png").get(0);
		assertFalse(lifeBar.getVisible());
		// Waits in 16 ms frames, for at most 5 s, until the boss sound marks its arrival.
		for (int t = 0; t < 5000 && plays(R.raw.boss_sound) == 0; t += 16)
			idle(16);
		assertTrue(lifeBar.getVisible());
		// The boss is the last child the manager layer added.
		return enemies.getChildren().get(enemies.getChildren().size() - 1);
	}

	/** The boss layer's children besides the strips, which drain away meanwhile. */
	private int notStrips() {
		return enemies.getChildren().size() - nodes(enemies, EnemyLayerPirate.class).size();
	}

	@Test
	public void theBossComesWithItsLifeBarFliesFiresAndStrikesShortenTheBar() {
		CCNode boss = meetTheBoss();
		int children = notStrips();
		CGPoint p = boss.getPosition();
		idle(500);
		assertTrue(boss.getPosition().x < p.x);

		// Plays for up to a minute until a shot takes one of the five blood.
		for (int t = 0; t < 60000 && activity.g_nBlood == 5; t += 16)
			idle(16);
		assertTrue(plays(R.raw.boss_fire_bullet) > 0);
		assertTrue(notStrips() > children);
		// a shot met the hero
		assertEquals(4, activity.g_nBlood);

		float width = lifeBar.getContentSize().width;
		for (int t = 0; t < 300 && lifeBar.getContentSize().width == width; t++)
			strikeWhenNear(100, () -> Collections.singletonList(boss));
		// 10 strikes at level 0
		assertEquals(width * 9 / 10, lifeBar.getContentSize().width, 1);

		// a new flight loop cutting the hurt blink short leaves the boss fully shown
		idle(650);
		assertEquals(0, enemies.compareItemCollision(boss.getBoundingBox(), true));
		idle(50);
		// Called 50 ms after a hit, while the boss still blinks from it.
		enemies.moveBoss(null);
		idle(700);
		assertEquals(255, ((CCSprite) boss).getOpacity());
	}

	@Test
	public void atZeroTheBossDiesAndPaysCoinsThenTheLevelAfterTheLastIsTheFirst() {
		activity.g_nLevel = 4;
		activity.g_bScrollState[3] = 1;
		activity.g_nSelectedScroll = 3;
		CCNode boss = meetTheBoss();
		// blink: no harm from the shots meanwhile
		tap(100, 480);
		int coins = activity.g_nCoin;
		for (int i = 0; i < 4 * 3 + 10; i++) {
			// Each call counts as one strike; 22 hits empty the bar at level 4, against 10 at
			// level 0.
			assertEquals(0, enemies.compareItemCollision(boss.getBoundingBox(), true));
			idle(650);
		}
		assertEquals(0, lifeBar.getContentSize().width, 0);
		assertEquals(1, plays(R.raw.boss_die));
		idle(800);
		assertEquals(coins + 100, activity.g_nCoin);
		idle(700);
		assertNotSame(enemies.getParent(), layer());
		layer(PirateGameScene.class);
		// Level 4 is the last, so the new run wraps to level 0.
		assertEquals(0, activity.g_nLevel);
		assertEquals(0, activity.g_nDistanceStep);
	}
}
