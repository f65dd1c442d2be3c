package com.galbenix.PirateSamurai.layer;

import com.galbenix.PirateSamurai.scene.PirateBaseLayer;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * The run's scrolling background: two tiles side by side. A tile that leaves the screen on the
 * left goes back to the right end, so the background never runs out.
 */
public class BGLayerPirate extends PirateBaseLayer
{
	private final int COUNT = 2;
	private CCSprite[] spBG = new CCSprite[COUNT];
	private float tileWidth;

	public BGLayerPirate()
	{
		super();
		for(int i = 0; i < COUNT; ++i)
		{
			CCSprite sp = CCSprite.sprite("image/game_bg/bg.jpg");
			sp.setScale(scaleFactor / 3);
			sp.setAnchorPoint(CGPoint.ccp(0, 0));
			tileWidth = sp.getBoundingBox().size.width;
			sp.setPosition(CGPoint.ccp(i * tileWidth, 0));
			addChild(sp);
			spBG[i] = sp;
		}
	}

	/**
	 * Moves the background left by dx, this tick's scroll step.
	 */
	public void setOffset(float dx)
	{
		for(int i = 0; i < COUNT; ++i)
		{
			float x = spBG[i].getPosition().x - dx;
			if(x <= -tileWidth)
				x += COUNT * tileWidth;
			spBG[i].setPosition(CGPoint.ccp(x, 0));
		}
	}
}
