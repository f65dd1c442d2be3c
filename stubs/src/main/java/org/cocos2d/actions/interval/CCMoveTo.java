// Stand-in for cocos2d-android's CCMoveTo (the engine is not served here); it draws nothing.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Moves the target to a fixed point by extending CCMoveBy, unlike cocos2d-android, where CCMoveBy
 * extends CCMoveTo.
 */
public class CCMoveTo extends CCMoveBy {
	private final CGPoint endPosition;

	protected CCMoveTo(float duration, CGPoint position) {
		super(duration, position);
		endPosition = position;
	}

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(duration, position);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		delta = CGPoint.ccpSub(endPosition, target.getPosition());
	}

	@Override
	public CCMoveTo copy() {
		return new CCMoveTo(duration, endPosition);
	}
}
