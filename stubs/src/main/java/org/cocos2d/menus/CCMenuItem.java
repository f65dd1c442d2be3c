// Stand-in for cocos2d-android's CCMenuItem (the engine is not served here): it draws nothing. Activating it
// calls its target's public method selector(Object sender) with the item as the sender.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object targetCallback;
	private final Method invocation;
	private boolean isEnabled = true;

	protected CCMenuItem(Object target, String selector) {
		setAnchorPoint(0.5f, 0.5f);
		targetCallback = target;
		try {
			invocation = selector == null ? null : target.getClass().getMethod(selector, Object.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public " + selector + "(Object) in " + target.getClass(), e);
		}
	}

	public void activate() {
		if (invocation != null)
			CCNode.invoke(invocation, targetCallback, this);
	}

	public void selected() {
	}

	public void unselected() {
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	public boolean isEnabled() {
		return isEnabled;
	}
}
