/*
 * Common base for the game's layers: it pins the layer to the origin and caches the activity, the
 * window size and a scale factor against a 569-unit design width.
 */
package com.galbenix.PirateSamurai.scene;

import com.galbenix.PirateSamurai.PirateSamurai;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class PirateBaseLayer extends CCLayer {

	protected PirateSamurai activity;
	protected CGSize winSize;
	protected float scaleFactor;
	protected final String FONT_NAME = "Last Ninja.ttf";

	public PirateBaseLayer() {
		setPosition(0, 0);
		setAnchorPoint(0, 0);

		activity = PirateSamurai.shared();
		winSize = CCDirector.sharedDirector().winSize();
		// For example, a 1138-pixel-wide window gives 2.0.
		scaleFactor = winSize.width / 569;
	}

}
