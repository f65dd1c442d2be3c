// Stand-in for cocos2d-android's CCSequence (the engine is not served here); it draws nothing. Its actions run
// in turn; each takes on the time the one before it stepped past its end, so instant ones run in
// the same frame.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private int current;

	protected CCSequence(CCFiniteTimeAction... actions) {
		super(0);
		this.actions = actions;
		for (CCFiniteTimeAction action : actions)
			duration += action.getDuration();
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		current = 0;
		actions[0].start(target);
	}

	@Override
	public void step(float dt) {
		stepped = true;
		elapsed += dt;
		while (current < actions.length) {
			CCFiniteTimeAction action = actions[current];
			action.step(dt);
			if (!action.isDone())
				return;
			action.stop();
			dt = action.overshoot();
			if (++current < actions.length)
				actions[current].start(target);
		}
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}

	@Override
	public void stop() {
		if (current < actions.length)
			actions[current].stop();
	}

	@Override
	public CCSequence copy() {
		CCFiniteTimeAction[] copies = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return new CCSequence(copies);
	}
}
