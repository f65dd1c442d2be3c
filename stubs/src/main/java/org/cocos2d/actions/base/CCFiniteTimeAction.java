// Stand-in for cocos2d-android's CCFiniteTimeAction (the engine is not served here); it draws nothing.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
	protected float duration;
	protected float elapsed;
	protected boolean stepped;

	public float getDuration() {
		return duration;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		elapsed = 0;
		stepped = false;
	}

	@Override
	public void step(float dt) {
		stepped = true;
		elapsed += dt;
		update(duration == 0 ? 1 : Math.min(1, elapsed / duration));
	}

	/** t runs from 0 to 1 over the duration. */
	public void update(float t) {
	}

	@Override
	public boolean isDone() {
		return stepped && elapsed >= duration;
	}

	/** The time stepped past the end, which the next action of a sequence takes on. */
	public float overshoot() {
		return elapsed - duration;
	}

	@Override
	public abstract CCFiniteTimeAction copy();
}
