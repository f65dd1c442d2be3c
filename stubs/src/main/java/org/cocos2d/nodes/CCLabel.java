// Stand-in for cocos2d-android's CCLabel (the engine is not served here): it draws nothing; its content size
// is its text measured with the font from assets.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	private final Paint paint = new Paint();
	private String string;

	protected CCLabel(String text, String fontName, float fontSize) {
		paint.setTypeface(Typeface.createFromAsset(CCDirector.sharedDirector().context().getAssets(), fontName));
		paint.setTextSize(fontSize);
		setString(text);
	}

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		return new CCLabel(text, fontName, fontSize);
	}

	public void setString(String text) {
		string = text;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		setContentSize(CGSize.make(paint.measureText(text), metrics.descent - metrics.ascent));
	}

	public String getString() {
		return string;
	}
}
