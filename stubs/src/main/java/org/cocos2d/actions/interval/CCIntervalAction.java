// Stand-in for cocos2d-android's CCIntervalAction (the engine is not served here); it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
	protected CCIntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	public abstract CCIntervalAction copy();
}
