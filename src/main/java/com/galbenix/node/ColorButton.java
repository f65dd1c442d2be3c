package com.galbenix.node;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * A picture that answers taps: a menu at the layer's origin holding one item, whose pressed image
 * is the same picture tinted grey. Position, scale and anchor place the picture as they would a
 * sprite, and a tap calls target's public selector(Object) with the item, which carries the tag.
 */
public class ColorButton extends CCMenu {

	private final CCMenuItemSprite item;

	protected ColorButton(CCMenuItemSprite item) {
		super(item);
		this.item = item;
		super.setPosition(0, 0);
		super.setAnchorPoint(0, 0);
	}

	public static ColorButton button(String image, Object target, String selector) {
		CCSprite spPressed = CCSprite.sprite(image);
		spPressed.setColor(ccColor3B.ccc3(150, 150, 150));
		return new ColorButton(CCMenuItemSprite.item(CCSprite.sprite(image), spPressed, target, selector));
	}

	public static ColorButton button(String image, Object target, String selector, int tag) {
		ColorButton button = button(image, target, selector);
		button.item.setTag(tag);
		return button;
	}

	@Override
	public void setPosition(CGPoint p) {
		item.setPosition(p);
	}

	@Override
	public void setPosition(float x, float y) {
		item.setPosition(x, y);
	}

	@Override
	public void setAnchorPoint(CGPoint p) {
		item.setAnchorPoint(p);
	}

	@Override
	public void setScale(float scale) {
		item.setScale(scale);
	}

	public void setIsEnable(boolean enable) {
		item.setIsEnabled(enable);
	}
}
