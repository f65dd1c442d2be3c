// Stand-in for cocos2d-android's CCMenu (the engine is not served here): it draws nothing; the director
// hands it the touches that go down on its items.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	protected CCMenu(CCMenuItem... items) {
		for (CCMenuItem item : items)
			addChild(item);
	}

	/** Centred on the screen, like the engine's. */
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu(items);
		CGSize size = menu.getContentSize();
		menu.setAnchorPoint(0.5f, 0.5f);
		menu.setPosition(size.width / 2, size.height / 2);
		return menu;
	}
}
