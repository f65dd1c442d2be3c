// Stand-in for cocos2d-android's CCMenuItemToggle (the engine is not served here): it draws nothing.
// Activating it shows its next item, then calls its selector.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] subItems;
	private int selectedIndex;

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
		super(target, selector);
		subItems = items;
		for (CCMenuItem item : items) {
			item.setAnchorPoint(0, 0);
			item.setPosition(0, 0);
			addChild(item);
		}
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		for (int i = 0; i < subItems.length; i++)
			subItems[i].setVisible(i == index);
		setContentSize(subItems[index].getContentSize());
	}

	@Override
	public void activate() {
		setSelectedIndex((selectedIndex + 1) % subItems.length);
		super.activate();
	}

	@Override
	public void selected() {
		subItems[selectedIndex].selected();
	}

	@Override
	public void unselected() {
		subItems[selectedIndex].unselected();
	}
}
