// Stand-in for cocos2d-android's CCScene (the engine is not served here); it draws nothing.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public static CCScene node() {
		CCScene scene = new CCScene();
		scene.setContentSize(CCDirector.sharedDirector().winSize());
		return scene;
	}
}
