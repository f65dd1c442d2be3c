// Stand-in for cocos2d-android's CCSprite (the engine is not served here): it draws nothing, but keeps its
// texture, frame, tint and opacity; its content size is the frame's size in pixels.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private CGRect rect;
	private ccColor3B color = ccColor3B.ccWHITE;
	private int opacity = 255;

	protected CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	protected CCSprite(CCTexture2D texture) {
		this();
		CGSize size = texture.getContentSize();
		setDisplayFrame(new CCSpriteFrame(texture, CGRect.make(0, 0, size.width, size.height)));
	}

	public CCSprite(String path) {
		this(CCTextureCache.sharedTextureCache().addImage(path));
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCTexture2D texture) {
		return new CCSprite(texture);
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public CCSpriteFrame displayedFrame() {
		return new CCSpriteFrame(texture, rect);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		texture = frame.texture;
		setTextureRect(frame.rect);
	}

	public void setTextureRect(CGRect rect) {
		this.rect = rect;
		setContentSize(rect.size);
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}
}
