// Stand-in for cocos2d-android's CCNode (the engine is not served here): it draws nothing, but keeps
// the tree, the transform, the schedules and the actions, which the director runs every frame
// while the node is in the running scene.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private CCNode parent;
	private int zOrder;
	private int tag = -1;
	private CGPoint position = CGPoint.ccp(0, 0);
	private CGPoint anchorPoint = CGPoint.ccp(0, 0);
	private CGSize contentSize = CGSize.make(0, 0);
	private float scale = 1;
	private float rotation;
	private boolean visible = true;

	private final Map<String, Timer> timers = new LinkedHashMap<String, Timer>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();

	private static class Timer {
		Method method;
		float interval;
		float elapsed;
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		child.zOrder = z;
		child.parent = this;
		children.add(i, child);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup)
				child.cleanup();
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	/** Stops this node's and its children's schedules and actions. */
	public void cleanup() {
		stopAllActions();
		timers.clear();
		for (CCNode child : children)
			child.cleanup();
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setContentSize(CGSize size) {
		contentSize = CGSize.make(size.width, size.height);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	/** In the parent's space; rotation is left out. */
	public CGRect getBoundingBox() {
		return CGRect.make(position.x - anchorPoint.x * contentSize.width * scale,
				position.y - anchorPoint.y * contentSize.height * scale,
				contentSize.width * scale, contentSize.height * scale);
	}

	public CGPoint convertToWorldSpace(float x, float y) {
		CGPoint p = CGPoint.ccp(x, y);
		for (CCNode n = this; n != null; n = n.parent) {
			p = CGPoint.ccp(n.position.x + (p.x - n.anchorPoint.x * n.contentSize.width) * n.scale,
					n.position.y + (p.y - n.anchorPoint.y * n.contentSize.height) * n.scale);
		}
		return p;
	}

	public CGPoint convertToNodeSpace(float x, float y) {
		CGPoint p = parent == null ? CGPoint.ccp(x, y) : parent.convertToNodeSpace(x, y);
		return CGPoint.ccp((p.x - position.x) / scale + anchorPoint.x * contentSize.width,
				(p.y - position.y) / scale + anchorPoint.y * contentSize.height);
	}

	/** Screen y grows down, the engine's grows up. */
	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		return convertToNodeSpace(event.getX(), CCDirector.sharedDirector().winSize().height - event.getY());
	}

	/** Calls the public method selector(float dt) every frame. */
	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** Calls the public method selector(float dt) once interval seconds have passed, again and again. */
	public void schedule(String selector, float interval) {
		Timer timer = timers.get(selector);
		if (timer == null) {
			timer = new Timer();
			try {
				timer.method = getClass().getMethod(selector, float.class);
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException("no public " + selector + "(float) in " + getClass(), e);
			}
			timers.put(selector, timer);
		}
		timer.interval = interval;
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	/** Starts the action on this node, from its start again when it is already running. */
	public CCAction runAction(CCAction action) {
		actions.remove(action);
		actions.add(action);
		action.start(this);
		return action;
	}

	public void stopAction(CCAction action) {
		if (actions.remove(action))
			action.stop();
	}

	public void stopAllActions() {
		for (CCAction action : new ArrayList<CCAction>(actions))
			stopAction(action);
	}

	/** One frame of this node and its children: due schedules, then running actions. */
	void tick(float dt) {
		for (Map.Entry<String, Timer> entry : new ArrayList<Map.Entry<String, Timer>>(timers.entrySet())) {
			Timer timer = entry.getValue();
			if (timers.get(entry.getKey()) != timer)
				continue;
			timer.elapsed += dt;
			if (timer.elapsed >= timer.interval) {
				float elapsed = timer.elapsed;
				timer.elapsed = 0;
				invoke(timer.method, this, elapsed);
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(action))
				continue;
			action.step(dt);
			if (action.isDone() && actions.remove(action))
				action.stop();
		}
		for (CCNode child : new ArrayList<CCNode>(children)) {
			if (child.parent == this)
				child.tick(dt);
		}
	}

	/** Calls a game method found by name, passing its exceptions on. */
	public static void invoke(Method method, Object target, Object arg) {
		try {
			method.invoke(target, arg);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
