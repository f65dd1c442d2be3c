// Stand-in for cocos2d-android's CCMenuItemSprite (the engine is not served here): it draws nothing and shows
// its selected image while pressed.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCNode normalImage;
	private final CCNode selectedImage;

	protected CCMenuItemSprite(CCNode normal, CCNode selected, Object target, String selector) {
		super(target, selector);
		normalImage = normal;
		selectedImage = selected;
		for (CCNode image : new CCNode[] { normal, selected }) {
			image.setAnchorPoint(0, 0);
			image.setPosition(0, 0);
			addChild(image);
		}
		selected.setVisible(false);
		setContentSize(normal.getContentSize());
	}

	public static CCMenuItemSprite item(CCNode normal, CCNode selected) {
		return new CCMenuItemSprite(normal, selected, null, null);
	}

	public static CCMenuItemSprite item(CCNode normal, CCNode selected, Object target, String selector) {
		return new CCMenuItemSprite(normal, selected, target, selector);
	}

	/**
	 * Swaps only these two images; the engine's item also takes a disabled image, which this stub
	 * lacks.
	 */
	@Override
	public void selected() {
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}
}
