// Stand-in for cocos2d-android's CCDirector (the engine is not served here): it draws nothing. While a scene
// runs it posts a frame on the main looper every 1/60 s, and each frame ticks the schedules and
// actions of the running scene's nodes; it hands the view's touches to menus and layers.
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector director = new CCDirector();
	private static final long FRAME_MILLIS = 1000 / 60;

	private Context context;
	private Handler handler;
	private CGSize winSize;
	private CCScene runningScene;
	private CCScene nextScene;
	private boolean paused;
	private long lastTime;
	private CCMenuItem touchedItem;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			mainLoop();
		}
	};

	public static CCDirector sharedDirector() {
		return director;
	}

	public void attachInView(View view) {
		if (handler != null)
			handler.removeCallbacks(frame);
		context = view.getContext();
		handler = new Handler(Looper.getMainLooper());
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		winSize = CGSize.make(metrics.widthPixels, metrics.heightPixels);
		runningScene = null;
		nextScene = null;
		paused = false;
	}

	Context context() {
		return context;
	}

	public CGSize winSize() {
		return CGSize.make(winSize.width, winSize.height);
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		lastTime = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	/** The new scene runs from the next frame on; the old one's schedules and actions stop. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	private void mainLoop() {
		handler.postDelayed(frame, FRAME_MILLIS);
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTime) / 1000f;
		lastTime = now;
		if (nextScene != null) {
			runningScene.cleanup();
			runningScene = nextScene;
			nextScene = null;
		}
		if (!paused)
			((CCNode) runningScene).tick(dt);
	}

	/**
	 * A touch that goes down on a visible, enabled menu item belongs to it (the top one where
	 * menus overlap) and activates it when it comes up on it; otherwise ACTION_DOWN goes to the
	 * touch-enabled layers.
	 */
	public void touch(MotionEvent event) {
		if (runningScene == null)
			return;
		CGPoint p = CGPoint.ccp(event.getX(), winSize.height - event.getY());
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchedItem = null;
			List<CCNode> nodes = new ArrayList<CCNode>();
			collectVisible(runningScene, nodes);
			for (int i = nodes.size() - 1; i >= 0; i--) {
				CCNode node = nodes.get(i);
				if (node instanceof CCMenuItem && node.getParent() instanceof CCMenu
						&& ((CCMenuItem) node).isEnabled() && contains(node, p)) {
					touchedItem = (CCMenuItem) node;
					touchedItem.selected();
					return;
				}
			}
			for (CCNode node : nodes) {
				if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
					((CCLayer) node).ccTouchesBegan(event);
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && touchedItem != null) {
			CCMenuItem item = touchedItem;
			touchedItem = null;
			item.unselected();
			if (contains(item, p))
				item.activate();
		}
	}

	private static void collectVisible(CCNode node, List<CCNode> nodes) {
		if (!node.getVisible())
			return;
		nodes.add(node);
		for (CCNode child : node.getChildren())
			collectVisible(child, nodes);
	}

	private static boolean contains(CCNode node, CGPoint world) {
		CGSize size = node.getContentSize();
		return CGRect.make(0, 0, size.width, size.height).contains(node.convertToNodeSpace(world.x, world.y));
	}
}
