// Stand-in for cocos2d-android's CCCallFuncN (the engine is not served here); it draws nothing. It calls the
// target's public method selector(Object) with the node that runs it.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCInstantAction {
	private final Object callTarget;
	private final String selector;
	private final Method method;

	protected CCCallFuncN(Object target, String selector) {
		callTarget = target;
		this.selector = selector;
		try {
			method = target.getClass().getMethod(selector, Object.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public " + selector + "(Object) in " + target.getClass(), e);
		}
	}

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	@Override
	public void update(float t) {
		CCNode.invoke(method, callTarget, target);
	}

	@Override
	public CCCallFuncN copy() {
		return new CCCallFuncN(callTarget, selector);
	}
}
