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

/**
 * One strip of enemies of the current level. An enemy is tagged kind * 100 + image number, kind 1
 * on the hero's ground and kind 2 within a jump's reach above it, so that hits can be decoded.
 */
public class EnemyLayerPirate extends PirateBaseLayer
{
	private final int ENEMY_COUNT = 2;

	public EnemyLayerPirate()
	{
		super();
		initEnemy();
	}

	public void hideObs()
	{
		removeAllChildren(true);
	}

	private void initEnemy()
	{
		// The grid has 2 rows by 5 columns of 68-wide cells: the ground row at y 20 and the air
		// row at y 120 (scaled), above the running hero's head but under a jump's top.
		CGPoint[] positions = new CGPoint[10];
		for(int i = 0; i < 2; ++i)
			for(int j = 0; j < 5; ++j)
				positions[5 * i + j] = CGPoint.ccp(68 * (j + 0.5f) * scaleFactor, 20 * scaleFactor + i * 100 * scaleFactor);
		ArrayList<Integer> arrayNum = new ArrayList<Integer>();
		for(int i = 0; i < 10; ++i)
			arrayNum.add(i);

		Random random = new Random();
		for(int i = 0; i < ENEMY_COUNT; ++i)
		{
			int index = arrayNum.remove(random.nextInt(arrayNum.size()));
			int nKind = index / 5 + 1;
			String name = String.format(Locale.US, "image/enemy/level%d/enemy_%d.png", activity.g_nLevel, nKind);
			CCSprite sp = CCSprite.sprite(name);
			sp.setPosition(positions[index]);
			sp.setAnchorPoint(CGPoint.ccp(0, 0));
			addChild(sp);
			sp.setScale(scaleFactor / 3);
			sp.setTag(nKind * 100 + nKind);
		}
	}

	/**
	 * rect is in this strip's space. Returns 0 when a strike (state true) kills an enemy, 1 when
	 * an enemy meets rect otherwise, and -1 when nothing is met.
	 */
	public int compareItemCollision(CGRect rect, boolean state)
	{
		for(CCNode node : getChildren())
		{
			if(node.getTag() > 0 && CGRect.intersects(rect, node.getBoundingBox()))
			{
				if(!state)
					return 1;
				int subTag = node.getTag() % 100;
				// A tag of -1 makes the enemy count only once while its death animation plays.
				node.setTag(-1);

				PirateGameScene.shared().checkCombo();
				animation(node, subTag);

				CGPoint pos = node.getPosition();
				PirateGameScene.shared().appearCoins(5, convertToWorldSpace(pos.x, pos.y));
				return 0;
			}
		}
		return -1;
	}

	private void animation(CCNode node, int subTag)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_ITEM_DIE);
		ArrayList<CCSpriteFrame> array = new ArrayList<CCSpriteFrame>();
		for(int i = 0; i < 5; ++i)
		{
			array.add(CCSprite.sprite(String.format(Locale.US, "image/enemy/level%d/enemy_%d.png", activity.g_nLevel, subTag)).displayedFrame());
		}
		CCAnimation anim = CCAnimation.animation("", 0.1f, array);
		CCSequence seq = CCSequence.actions(CCAnimate.action(anim), CCCallFuncN.action(this, "onFinishDead"));
		node.stopAllActions();
		node.runAction(seq);

		// The 0.5 s slide-and-fade runs alongside the sequence, which removes the node.
		node.runAction(CCSpawn.actions(CCMoveBy.action(0.5f, CGPoint.ccp(150 * scaleFactor, 0)), CCFadeOut.action(0.5f)));
	}

	public void onFinishDead(Object sender)
	{
		CCNode node = (CCNode)sender;
		node.stopAllActions();
		node.removeFromParentAndCleanup(true);
	}
}
