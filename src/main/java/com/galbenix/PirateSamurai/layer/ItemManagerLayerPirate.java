/*
 * Scrolls three item strips by an offset written from outside, recycling the leftmost strip each
 * time offset passes one strip width. It sends collision rects to the strip beneath them. Its own
 * counter in distance limits how many strips are created.
 */
package com.galbenix.PirateSamurai.layer;

import com.galbenix.PirateSamurai.scene.PirateBaseLayer;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ItemManagerLayerPirate extends PirateBaseLayer
{
	/**
	 * Written from outside; updateItems adds one strip width back once it falls below -BG_WIDTH *
	 * scaleFactor.
	 */
	public float offset;
	private final int BG_WIDTH = 341;
	private final int COUNT = 3;
	private ItemLayerPirate[] spBG = new ItemLayerPirate[COUNT];
	private int distance;
	
	public ItemManagerLayerPirate() 
	{
		super();
		for(int i = 0; i < COUNT; ++i)
		{
			ItemLayerPirate layer = new ItemLayerPirate();
			layer.setAnchorPoint(CGPoint.ccp(0, 0));
			addChild(layer);
			spBG[i] = layer;
		}
		distance = 0;
		spBG[0].hideObs();
		spBG[1].hideObs();
		spBG[2].hideObs();
		
		schedule("updateItems", 0.01f);
	}
	
	public void updateItems(float dt)
	{
		if(offset < -BG_WIDTH * scaleFactor)
		{
			++distance;
			// An offset of -350 * scaleFactor becomes -9 * scaleFactor, so the strips keep their
			// on-screen positions across the shift.
			offset = offset + BG_WIDTH * scaleFactor;
			if(spBG[0] == null)
				return;
			spBG[0].removeAllChildren(true);
			spBG[0].removeFromParentAndCleanup(true);
			for(int i = 0; i < 2; ++i)
				spBG[i] = spBG[i + 1];
			// After 10 shifts no strips are added. Three shifts later all slots are null and
			// updateItems returns early.
			if(distance < 10)
			{
				spBG[2] = new ItemLayerPirate();
				spBG[2].setAnchorPoint(CGPoint.ccp(0, 0));
				addChild(spBG[2]);
			}
			else
				spBG[2] = null;
		}
		for(int i = 0; i < COUNT; ++i)
		{
			ItemLayerPirate sp = spBG[i];
			if(sp != null)
				sp.setPosition(CGPoint.ccp(offset + i * (BG_WIDTH) * scaleFactor, 0));
		}
	}
	
	public int compareItemCollision(CGRect rect, boolean state)
	{
		// Subtracting offset gives strip coordinates, and x past one width selects the second
		// strip; offset -100 * scaleFactor and x 300 * scaleFactor land at 59 * scaleFactor in
		// strip 1.
		float x = rect.origin.x - offset;
		if(x > scaleFactor * BG_WIDTH)
		{
			x = x - scaleFactor * BG_WIDTH;
			CGRect rect1 = CGRect.make(x, rect.origin.y, rect.size.width, rect.size.height);
			return spBG[1] == null ? -1 : spBG[1].compareItemCollision(rect1, state);
		}
		else
		{
			CGRect rect1 = CGRect.make(x, rect.origin.y, rect.size.width, rect.size.height);
			return spBG[0] == null ? -1 : spBG[0].compareItemCollision(rect1, state);
		}
	}
}
