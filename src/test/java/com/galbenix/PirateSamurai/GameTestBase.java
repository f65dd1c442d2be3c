package com.galbenix.PirateSamurai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.galbenix.PirateSamurai.layer.EnemyLayerPirate;
import com.galbenix.PirateSamurai.node.PirateHero;
import com.galbenix.PirateSamurai.scene.PirateGameScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Starts the game as a player meets it, on a 1138 x 640 screen (scaleFactor 2), and plays it with
 * taps and time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1138dp-h640dp-land-mdpi")
public abstract class GameTestBase {
	protected PirateSamurai activity;

	@Before
	public void startGame() {
		// The host's part: media info for what the game plays, an hour long, as ShadowMediaPlayer
		// piles up events each time looping music wraps.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		activity = Robolectric.buildActivity(PirateSamurai.class).setup().get();
		idle(100);
	}

	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A tap on the screen at the point (x, y) where the screens place things: y grows up. */
	protected void tap(float x, float y) {
		View view = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 640 - y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 640 - y, 0));
		idle(50);
	}

	protected ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	protected VideoView video() {
		for (int i = 0; i < content().getChildCount(); i++)
			if (content().getChildAt(i) instanceof VideoView)
				return (VideoView) content().getChildAt(i);
		return null;
	}

	protected CCNode layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	protected <T> T layer(Class<T> type) {
		assertTrue("running " + layer().getClass().getSimpleName(), type.isInstance(layer()));
		return type.cast(layer());
	}

	protected ShadowSoundPool sounds() {
		return shadowOf(PirateSoundManager.sharedManager().soundPool);
	}

	protected int plays(int res) {
		return sounds().getResourcePlaybacks(res).size();
	}

	/** Play on the menu, then the intro video to its end. */
	protected PirateGameScene startRun() {
		tap(569, 320);
		shadowOf(video()).getOnCompletionListener().onCompletion(null);
		idle(50);
		return layer(PirateGameScene.class);
	}

	protected PirateHero hero() {
		return nodes(layer(), PirateHero.class).get(0);
	}

	protected <T> List<T> nodes(CCNode root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		for (CCNode child : root.getChildren())
			found.addAll(nodes(child, type));
		return found;
	}

	/** The sprites under root that show the image at path. */
	protected List<CCSprite> sprites(CCNode root, String path) {
		List<CCSprite> found = new ArrayList<CCSprite>();
		for (CCSprite sp : nodes(root, CCSprite.class))
			if (sp.getTexture() == CCTextureCache.sharedTextureCache().addImage(path))
				found.add(sp);
		return found;
	}

	protected List<String> texts() {
		List<String> found = new ArrayList<String>();
		for (CCLabel label : nodes(layer(), CCLabel.class))
			found.add(label.getString());
		return found;
	}

	/** The live enemies on the hero's ground. */
	protected List<CCNode> groundEnemies() {
		List<CCNode> found = new ArrayList<CCNode>();
		for (EnemyLayerPirate strip : nodes(layer(), EnemyLayerPirate.class))
			for (CCNode enemy : strip.getChildren())
				if (enemy.getTag() == 101)
					found.add(enemy);
		return found;
	}

	/** Plays until the running layer is no longer a run, for at most a minute. */
	protected void playUntilTheRunEnds() {
		for (int t = 0; layer() instanceof PirateGameScene && t < 60000; t += 100)
			idle(100);
	}

	protected CGRect worldBox(CCNode node) {
		CGRect box = node.getBoundingBox();
		CGPoint origin = node.getParent().convertToWorldSpace(box.origin.x, box.origin.y);
		CGPoint end = node.getParent().convertToWorldSpace(box.origin.x + box.size.width, box.origin.y + box.size.height);
		return CGRect.make(origin.x, origin.y, end.x - origin.x, end.y - origin.y);
	}

	/** Plays for millis, striking whenever one of the nodes that targets() gives is about to meet the hero. */
	protected void strikeWhenNear(long millis, java.util.function.Supplier<List<? extends CCNode>> targets) {
		for (long t = 0; t < millis; t += 16) {
			CGRect hero = worldBox(hero());
			for (CCNode node : targets.get()) {
				if (node.getParent() == null)
					continue;
				CGRect box = worldBox(node);
				if (!hero().stateFire && box.origin.x < hero.origin.x + hero.size.width + 30
						&& box.origin.x + box.size.width > hero.origin.x
						&& box.origin.y < hero.origin.y + hero.size.height) {
					tap(900, 300);
					break;
				}
			}
			idle(16);
		}
	}
}
