/*
 * Each test marks one scroll as owned and selected, starts a run and taps the scroll button at
 * (100, 480), then checks that power by its sprites, sounds, the hero's opacity, the hearts and
 * the distance run. Scroll indices 0 to 5 map to shields, arrows, swords, blink, extra life and
 * ski, and the timings checked (a 1.2 s lap, one arrow or sword a second, 20 s powers, a 50 s
 * button rest) are the ones a change must keep.
 */
package com.galbenix.PirateSamurai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galbenix.PirateSamurai.scene.PirateGameScene;

import java.util.List;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.Test;

/** The equipped scroll's power, from the scroll button of a run. */
public class ScrollTest extends GameTestBase {

	/**
	 * Ownership and selection are set before startRun, and the button is tapped at once, so each
	 * power starts at a known time.
	 */
	private PirateGameScene runWithScroll(int scroll) {
		activity.g_bScrollState[scroll] = 1;
		activity.g_nSelectedScroll = scroll;
		PirateGameScene game = startRun();
		tap(100, 480);
		return game;
	}

	/**
	 * Averages the sprites' positions by dividing each term by the count; an empty list leaves (0,
	 * 0).
	 */
	private CGPoint centre(List<CCSprite> sprites) {
		CGPoint c = CGPoint.ccp(0, 0);
		for (CCSprite sp : sprites) {
			c.x += sp.getPosition().x / sprites.size();
			c.y += sp.getPosition().y / sprites.size();
		}
		return c;
	}

	@Test
	public void shieldsCircleTheHeroFollowItsJumpAndTheButtonRestsFiftySeconds() {
		runWithScroll(0);
		List<CCSprite> shields = sprites(layer(), "image/game_bg/shield.png");
		assertEquals(6, shields.size());
		CGRect hero = hero().getBoundingBox();
		CGPoint c = centre(shields);
		assertEquals(hero.origin.x + hero.size.width / 2, c.x, 1);
		CGPoint p = shields.get(0).getPosition();
		// After 0.4 s the first shield has moved more than 5 units; after 1.2 s it is back within
		// 3 of its start.
		idle(400);
		assertNotEquals(p.x, shields.get(0).getPosition().x, 5);
		idle(800);
		// one lap in 1.2 s
		assertEquals(p.x, shields.get(0).getPosition().x, 3);
		assertEquals(p.y, shields.get(0).getPosition().y, 3);

		tap(200, 300);
		idle(300);
		hero = hero().getBoundingBox();
		assertTrue(hero.origin.y > 150);
		// the shields follow the hero's move of the tick before
		assertEquals(hero.origin.y + hero.size.height / 2, centre(shields).y, 5);

		// A second tap while the button rests keeps the same shield sprites.
		tap(100, 480);
		assertSame(shields.get(0), sprites(layer(), "image/game_bg/shield.png").get(0));
		// Lets up to 50 s of play pass while striking ground enemies; after it, a tap builds six
		// new shields in place of the old ones.
		strikeWhenNear(50000, this::groundEnemies);
		tap(100, 480);
		assertFalse(sprites(layer(), "image/game_bg/shield.png").contains(shields.get(0)));
		assertEquals(6, sprites(layer(), "image/game_bg/shield.png").size());
	}

	@Test
	public void arrowsRainOneASecondAndStickInTheGround() {
		runWithScroll(1);
		idle(1100);
		List<CCSprite> arrows = sprites(layer(), "image/game_bg/arrow.png");
		assertEquals(1, arrows.size());
		assertEquals(1, plays(R.raw.power_arrow));
		idle(300);
		// assertSame relies on the texture cache giving back one texture per path; by now the
		// arrow has landed at y 40.
		assertSame(CCTextureCache.sharedTextureCache().addImage("image/game_bg/arrow2.png"), arrows.get(0).getTexture());
		assertEquals(40, arrows.get(0).getPosition().y, 1);
		// At 2.2 s a second arrow has been shot.
		idle(800);
		assertEquals(2, plays(R.raw.power_arrow));
	}

	@Test
	public void swordsCrossTheScreenOneASecond() {
		runWithScroll(2);
		idle(1100);
		List<CCSprite> swords = sprites(layer(), "image/game_bg/sword.png");
		assertEquals(1, swords.size());
		assertEquals(1, plays(R.raw.power_sword));
		float x = swords.get(0).getPosition().x;
		idle(100);
		// A sword moves more than 300 units in 0.1 s and is detached by 0.4 s.
		assertTrue(swords.get(0).getPosition().x > x + 300);
		idle(300);
		assertNull(swords.get(0).getParent());
	}

	@Test
	public void blinkKeepsTheHeroUnseenAndUnharmedForTwentySeconds() {
		runWithScroll(3);
		// Blink sets opacity to 150; for 19.5 s no heart is lost.
		assertEquals(150, hero().getOpacity());
		idle(19500);
		assertEquals(5, activity.g_nBlood);
		idle(600);
		// Past 20 s either opacity is back to 255 or a hit has landed, both showing the blink is
		// over.
		assertTrue(hero().getOpacity() == 255 || activity.g_nBlood < 5);
	}

	@Test
	public void extraLifeBringsAHeartUpToSix() {
		PirateGameScene game = runWithScroll(4);
		// The sixth heart sprite exists but stays hidden until the scroll adds it.
		CCSprite sixth = sprites(layer(), "image/game_bg/heart.png").get(5);
		assertFalse(sixth.getVisible());
		idle(1000);
		assertEquals(6, activity.g_nBlood);
		assertTrue(sixth.getVisible());

		// the button's 50 s rest cut short, the scroll is used again at six hearts
		game.enableScroll(0);
		tap(100, 480);
		idle(1000);
		// Using the scroll again at six hearts leaves six, all shown, and the run keeps going.
		assertEquals(6, activity.g_nBlood);
		for (CCSprite heart : sprites(layer(), "image/game_bg/heart.png"))
			assertTrue(heart.getVisible());
		float distance = activity.g_nDistance;
		idle(500);
		assertTrue(activity.g_nDistance > distance);
	}

	@Test
	public void skiRunsFourTimesAsFastForTwentySeconds() {
		runWithScroll(5);
		float distance = activity.g_nDistance;
		idle(1000);
		// Four times the usual 3 metres a second gives 12 in the first second; after 20.5 s it is
		// back to 3.
		assertEquals(12, activity.g_nDistance - distance, 0.5);
		idle(19500);
		distance = activity.g_nDistance;
		idle(1000);
		assertEquals(3, activity.g_nDistance - distance, 0.3);
	}
}
