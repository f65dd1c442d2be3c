// Stand-in for cocos2d-android's CCInstantAction (the engine is not served here); it draws nothing.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public abstract class CCInstantAction extends CCFiniteTimeAction {
}
