package com.galbenix.node;

import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * A CCMoveBy that adds only the part of delta due since its last update to where the target is
 * now, so that moves made meanwhile by others (the shields following the hero's jump) stay.
 */
public class MyMoveBy extends CCMoveBy {

	private float lastT;

	protected MyMoveBy(float duration, CGPoint delta) {
		super(duration, delta);
	}

	public static MyMoveBy action(float duration, CGPoint delta) {
		return new MyMoveBy(duration, delta);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		lastT = 0;
	}

	@Override
	public void update(float t) {
		CGPoint p = target.getPosition();
		target.setPosition(p.x + delta.x * (t - lastT), p.y + delta.y * (t - lastT));
		lastT = t;
	}

	@Override
	public MyMoveBy copy() {
		return new MyMoveBy(duration, delta);
	}
}
