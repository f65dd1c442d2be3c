// Stand-in for cocos2d-android's CCDelayTime (the engine is not served here); it draws nothing.
package org.cocos2d.actions.interval;

public class CCDelayTime extends CCIntervalAction {
	protected CCDelayTime(float duration) {
		super(duration);
	}

	public static CCDelayTime action(float duration) {
		return new CCDelayTime(duration);
	}

	@Override
	public CCDelayTime copy() {
		return new CCDelayTime(duration);
	}
}
