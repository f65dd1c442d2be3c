// Stand-in for cocos2d-android's CCSpawn (the engine is not served here); it draws nothing. Its actions run
// together, for the longest one's time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;

	protected CCSpawn(CCFiniteTimeAction... actions) {
		super(0);
		this.actions = actions;
		for (CCFiniteTimeAction action : actions)
			duration = Math.max(duration, action.getDuration());
	}

	public static CCSpawn actions(CCFiniteTimeAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		for (CCFiniteTimeAction action : actions)
			action.start(target);
	}

	@Override
	public void step(float dt) {
		stepped = true;
		elapsed += dt;
		for (CCFiniteTimeAction action : actions) {
			if (!action.isDone()) {
				action.step(dt);
				if (action.isDone())
					action.stop();
			}
		}
	}

	/**
	 * Done once every action is done and a step has run; the engine's interval actions instead
	 * finish when elapsed time reaches the duration.
	 */
	@Override
	public boolean isDone() {
		for (CCFiniteTimeAction action : actions)
			if (!action.isDone())
				return false;
		return stepped;
	}

	@Override
	public void stop() {
		for (CCFiniteTimeAction action : actions)
			if (!action.isDone())
				action.stop();
	}

	@Override
	public CCSpawn copy() {
		CCFiniteTimeAction[] copies = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return new CCSpawn(copies);
	}
}
