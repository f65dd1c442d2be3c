// Stand-in for cocos2d-android's CCAction (the engine is not served here); it draws nothing. The node that
// runs an action steps it once a frame until it is done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;

	public void start(CCNode target) {
		this.target = target;
	}

	public void stop() {
	}

	public abstract void step(float dt);

	public abstract boolean isDone();

	public abstract CCAction copy();
}
