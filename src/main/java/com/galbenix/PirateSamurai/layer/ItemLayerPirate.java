/*
 * Fills one strip with a single pot at a random grid slot and breaks the pot when a player rect
 * hits it. initObstacle tags the sprite with 100 plus its image number. compareItemCollision
 * decodes that tag and sets it to -1 so the pot cannot be hit twice. It then starts the break
 * animation, after which onFinishDead removes the node.
 */
package com.galbenix.PirateSamurai.layer;

import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.PirateSamurai.scene.PirateBaseLayer;
import com.galbenix.PirateSamurai.scene.PirateGameScene;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ItemLayerPirate extends PirateBaseLayer
{
	public ItemLayerPirate() 
	{
		super();
		initObstacle();
	}
	
	public void hideObs()
	{
		removeAllChildren(true);
	}
	
	private void initObstacle()
	{
		// Ten slots in two rows of five, each 68 * scaleFactor wide; row 0 is at y = 20 and row 1
		// at y = 170 times scaleFactor, so slot 7 is at (170, 170) * scaleFactor.
		CGPoint[] positions = new CGPoint[10];
		for(int i = 0; i < 2; ++i)  
			for(int j = 0; j < 5; ++j)
			{
				positions[5 * i + j] = new CGPoint();
				positions[5 * i + j].x = 68 * (j + 0.5f) * scaleFactor;
				positions[5 * i + j].y = 20 * scaleFactor + i * 150 * scaleFactor;
			}
		ArrayList<Integer> arrayNum = new ArrayList<Integer>();
		for(int i = 0; i < 10; ++i)
			arrayNum.add(i);
		
		Random random = new Random();

		for(int i = 0; i < 1; ++i)
		{
			// Removing the drawn entry from arrayNum keeps slots from repeating across iterations.
			int rnd = random.nextInt(arrayNum.size());
			int index = arrayNum.get(rnd);
			arrayNum.remove(rnd);
			
			// The image number comes from the drawn list position: positions 0 to 4 give 1 and
			// positions 5 to 9 give 2.
			int imageNum = rnd / 5 + 1;
			String name = String.format(Locale.US, "image/utility/pot_%d.png", imageNum);
			CCSprite sp = CCSprite.sprite(name);
			sp.setPosition(positions[index]);
			sp.setAnchorPoint(CGPoint.ccp(0, 0));
			addChild(sp);
			sp.setScale(scaleFactor / 3 / 1.2f);
			// The hundreds digit holds the kind and the units the image, so 102 decodes to kind 1
			// and image 2.
			sp.setTag(100 + imageNum);
		}
	}
	
	public int compareItemCollision(CGRect rect, boolean state)
	{
		int nRet = -1;
		for(CCNode node : getChildren())
		{
			CGRect obsRect = node.getBoundingBox();
			if(CGRect.intersects(rect, obsRect) && state)
			{
				// Only positive tags count, so a pot that was already hit (tag -1) is skipped, and
				// the break ends the loop after the first hit.
				if(node.getTag() > 0)
				{
					int nKind = node.getTag() / 100;
					int subTag = node.getTag() % 100;
					node.setTag(-1);
					
					PirateGameScene.shared().checkCombo();
					animation(node, nKind, subTag);
					
					CGPoint pos = node.getPosition();
					PirateGameScene.shared().appearCoins(3, convertToWorldSpace(pos.x, pos.y));
					
					nRet = 0;
					break;
				}
			}
		}
		return nRet;
	}
	
	private void animation(CCNode node, int nKind, int subTag)
	{
		if(nKind != 0)
		{
			PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_ITEM_DIE);
			// Frame counts per image number; the animation always lasts 0.5 s in total, for
			// example 6 frames of 0.5/6 s each.
			int[] count = {6, 4, 6};
			ArrayList<CCSpriteFrame> array = new ArrayList<CCSpriteFrame>();
			for(int i = 0; i < count[subTag - 1]; ++i)
			{
				array.add(CCSprite.sprite(String.format(Locale.US, "image/utility/pot_%d.png", subTag)).displayedFrame());
			}
			CCAnimation anim = CCAnimation.animation("", 0.5f / count[subTag - 1], array);
			CCAnimate action = CCAnimate.action(anim);
			CCCallFuncN block = CCCallFuncN.action(this, "onFinishDead");
			CCSequence seq = CCSequence.actions(action, block);
			// The frame sequence and the slide-and-fade spawn run together for 0.5 s, then
			// onFinishDead removes the node.
			node.stopAllActions();
			node.runAction(seq);
			
			CCMoveBy moveBy = CCMoveBy.action(0.5f, CGPoint.ccp(150 * scaleFactor, 0));
			CCFadeOut fadeOut = CCFadeOut.action(0.5f);
			CCSpawn spa = CCSpawn.actions(moveBy, fadeOut);
			node.runAction(spa);
		}
	}
	
	public void onFinishDead(Object sender)
	{
		CCNode node = (CCNode)sender;
		node.stopAllActions();
		node.removeFromParentAndCleanup(true);
	}
}
