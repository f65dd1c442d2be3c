/*
 * Scrolls a row of three enemy strips by an offset written from outside, and once the shared
 * distance counter reaches 60 brings in a flying boss with a life bar. updateEnemy runs every 0.01
 * s, recycles the leftmost strip each time offset passes one strip width, and lays the strips out
 * side by side. The boss repeats a flight sequence built in moveBoss whose callbacks open and
 * close a firing window, and fireShot reschedules itself at random intervals while that window is
 * open. compareItemCollision sends a player rect either to the boss and its shots or to the strip
 * beneath it, and boss death leads to nextLevel, which loads a fresh game scene.
 */
package com.galbenix.PirateSamurai.layer;

import com.galbenix.PirateSamurai.PirateSamurai;
import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.PirateSamurai.scene.PirateBaseLayer;
import com.galbenix.PirateSamurai.scene.PirateGameScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class EnemyManagerLayerPirate extends PirateBaseLayer
{
	/**
	 * Scroll position of the first strip; it only becomes more negative between shifts, and
	 * updateEnemy adds one strip width back each time it passes -BG_WIDTH * scaleFactor.
	 */
	public float offset;
	/**
	 * Strip width in unscaled units; every strip position and the shift threshold multiply it by
	 * scaleFactor.
	 */
	private final int BG_WIDTH = 341;
	private final int COUNT = 3;
	
	/**
	 * Strip slots from left to right; a slot holds null once strips stop being created near the
	 * boss.
	 */
	private EnemyLayerPirate[] spBG = new EnemyLayerPirate[COUNT];
	
	/**
	 * Y1 to Y4 are the flight rows and X1 to X3 the columns used by moveBoss; X3 is negative, so
	 * for part of each lap the boss is off the left edge.
	 */
	private float Y1 = 200 * scaleFactor;
	private float Y2 = 150 * scaleFactor;
	private float Y3 = 100 * scaleFactor;
	private float Y4 = 50 * scaleFactor;
	private float X1 = winSize.width - 50 * scaleFactor;
	private float X2 = 230 * scaleFactor;
	private float X3 = -150 * scaleFactor;
	
	/**
	 * Stays null until bossAppear, and compareItemCollision uses that null check to choose between
	 * boss collision and strip collision.
	 */
	private CCSprite spBoss;
	private List<CCSprite> arrayFire;
	/**
	 * While true the boss ignores hits; it is set after each nonfatal hit and cleared by
	 * makeBossActive 0.6 s later.
	 */
	private boolean bossHurtState;
	private final float BOSS_SPEED = 0.7f;
	private final float ITEM_SPEED = 0.5f;
	private final int BOSS_DISTANCE = 60;
	/**
	 * Hits left before death; initBossBlood keeps the starting value so the life bar can be scaled
	 * by bossBlood / initBossBlood.
	 */
	private int bossBlood;
	private int initBossBlood;
	
	private CCTexture2D texLife;
	private CCSprite bossLife;
	private CCSprite bossLifeBG;
	
	public EnemyManagerLayerPirate() 
	{
		super();
		for(int i = 0; i < COUNT; ++i)
		{
			EnemyLayerPirate layer = new EnemyLayerPirate();
			layer.setAnchorPoint(CGPoint.ccp(0, 0));
			addChild(layer);
			
			spBG[i] = layer; 
		}
		// For example, level 2 gives 2 * 3 + 10 = 16 hits.
		bossBlood = PirateSamurai.shared().g_nLevel * 3 + 10;
		initBossBlood = bossBlood;
		spBG[0].hideObs();
		spBG[1].hideObs();
		spBG[2].hideObs();
		
		// Boss's Life Bar
		bossLifeBG = CCSprite.sprite("image/utility/lifeBar.png");
		bossLifeBG.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2 - 150 * scaleFactor));
		bossLifeBG.setScale(scaleFactor / 3);
		bossLifeBG.setVisible(false);
		
		texLife = CCTextureCache.sharedTextureCache().addImage("image/utility/bossLife.png");
		bossLife = CCSprite.sprite(texLife);
		// The bar is anchored at its left edge and placed half its scaled width left of centre, so
		// it lines up with the centred background, and narrowing its texture rect shortens it from
		// the right.
		bossLife.setPosition(CGPoint.ccp(winSize.width / 2 - (texLife.getContentSize().width / 2 ) * scaleFactor / 3
				, winSize.height / 2 - 150 * scaleFactor));
		bossLife.setScale(scaleFactor / 3);
		bossLife.setVisible(false);
		
		bossLife.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		
		addChild(bossLifeBG);
		addChild(bossLife);
		
		schedule("updateEnemy", 0.01f);
	}
	
	public void updateEnemy(float dt)
	{
		// Shifting happens once the first strip has scrolled a full width off to the left.
		if(offset < -BG_WIDTH * scaleFactor)
		{
			// The boss is spawned exactly once: on this pass the counter moves from 60 to 61, and
			// the next check keeps it at 61 from then on.
			if(PirateSamurai.shared().g_nDistanceStep == BOSS_DISTANCE)
				bossAppear();
			
			if(PirateSamurai.shared().g_nDistanceStep != BOSS_DISTANCE + 1)
				++PirateSamurai.shared().g_nDistanceStep;
			
			// Adding one width back keeps the positions continuous: an offset of -345 *
			// scaleFactor becomes -4 * scaleFactor, so the old second strip lands where the
			// removed first strip was.
			offset = offset + BG_WIDTH * scaleFactor;
			
			if(spBG[0] == null)
				return;
			
			spBG[0].removeAllChildren(true);
			spBG[0].removeFromParentAndCleanup(true);
			
			for(int i = 0; i < 2; ++i)
				spBG[i] = spBG[i + 1];
			
			// No new strips are made from step 57 on, so after three more shifts every slot is
			// null, which leaves the row empty by the time the boss is spawned at step 60.
			if(PirateSamurai.shared().g_nDistanceStep < BOSS_DISTANCE - 3)
			{
				spBG[2] = new EnemyLayerPirate();
				spBG[2].setAnchorPoint(CGPoint.ccp(0, 0));
				addChild(spBG[2]);
			}
			else
				spBG[2] = null;
		}
		// Strip i sits i widths right of offset; with offset -100 * scaleFactor the strips sit at
		// -100, 241 and 582 times scaleFactor.
		for(int i = 0; i < COUNT; ++i)
		{
			EnemyLayerPirate sp = spBG[i];
			if(sp != null)
				sp.setPosition(CGPoint.ccp(offset + i * (BG_WIDTH) * scaleFactor, 0));
		}
	}
	
	/**
	 * Spawns the boss at x = 700 * scaleFactor, shows the life bar and starts the flight loop;
	 * arrayFire is created here, and the boss branch of compareItemCollision relies on it.
	 */
	private void bossAppear()
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BOSSSOUND);
		
		spBoss = CCSprite.sprite(String.format("image/boss/level%d/enemy_flying_%d_%02d.png", activity.g_nLevel, activity.g_nLevel, 1));
		addChild(spBoss);
		
		spBoss.setScale(scaleFactor / 3);
		spBoss.setPosition(CGPoint.ccp(700 * scaleFactor, 200 * scaleFactor));
		bossHurtState = false;
		
		arrayFire = new ArrayList<CCSprite>();
		
		bossLife.setVisible(true);
		bossLifeBG.setVisible(true);
		moveBoss(null);
	}
	
	public void moveBoss(Object sender)
	{
		// Clears the previous loop's RepeatForever before a new one starts. Otherwise the
		// animations would pile up on each lap. A hurt blink cut off here gets full opacity back.
		spBoss.stopAllActions();
		spBoss.setOpacity(255);
		
		ArrayList<CCSpriteFrame> arrayFrame = new ArrayList<CCSpriteFrame>();
		
		// Five flying frames are loaded from separate image files and shown for 0.07 s each.
		for(int i = 0; i < 5; ++i)
		{
			CCSpriteFrame frame;
			frame = CCSprite.sprite(String.format("image/boss/level%d/enemy_flying_%d_%02d.png", activity.g_nLevel, activity.g_nLevel, i + 1)).displayedFrame();
			arrayFrame.add(frame);
		}
		CCAnimation animation = CCAnimation.animation("", 0.07f, arrayFrame);
		CCAnimate animate = CCAnimate.action(animation);
		CCRepeatForever forever = CCRepeatForever.action(animate);
		spBoss.runAction(forever);
		
		// Flight path of the boss; the last callback restarts the loop
		CCMoveTo move1 = CCMoveTo.action(BOSS_SPEED, CGPoint.ccp(X1, Y1));
		CCCallFuncN callFunc1 = CCCallFuncN.action(this, "startFire");
		CCMoveTo move2 = CCMoveTo.action(BOSS_SPEED * 2, CGPoint.ccp(X1, Y4));
		CCMoveTo move3 = CCMoveTo.action(BOSS_SPEED, CGPoint.ccp(X1, Y1));
		CCMoveTo move4 = CCMoveTo.action(BOSS_SPEED, CGPoint.ccp(X1, Y3));
		CCMoveTo move5 = CCMoveTo.action(BOSS_SPEED * 2, CGPoint.ccp(X1, Y1));
		CCCallFuncN callFunc2 = CCCallFuncN.action(this, "stopFire");
		CCMoveTo move6 = CCMoveTo.action(BOSS_SPEED * 1.5f, CGPoint.ccp(X3, Y1));
		CCMoveTo move7 = CCMoveTo.action(BOSS_SPEED, CGPoint.ccp(X3, Y3));
		CCMoveTo move8 = CCMoveTo.action(BOSS_SPEED * 1.5f, CGPoint.ccp(X1, Y3));
		CCCallFuncN callFunc3 = CCCallFuncN.action(this, "startFire");
		CCMoveTo move9 = CCMoveTo.action(BOSS_SPEED, CGPoint.ccp(X1, Y4));
		CCCallFuncN callFunc4 = CCCallFuncN.action(this, "stopFire");
		CCMoveTo move10 = CCMoveTo.action(BOSS_SPEED, CGPoint.ccp(X2, Y4));
		CCMoveTo move11 = CCMoveTo.action(BOSS_SPEED * 2, CGPoint.ccp(X2 - 10, Y4));
		CCMoveTo move12 = CCMoveTo.action(BOSS_SPEED * 2, CGPoint.ccp(X2, Y2));
		CCMoveTo move13 = CCMoveTo.action(BOSS_SPEED, CGPoint.ccp(X1, Y2));
		CCCallFuncN callFunc5 = CCCallFuncN.action(this, "moveBoss");
		
		// A lap lasts 18 * 0.7 = 12.6 s, and callFunc5 starts the next one by calling moveBoss;
		// shots fire between callFunc1 and callFunc2 and between callFunc3 and callFunc4.
		CCSequence seq = CCSequence.actions(move1, callFunc1, move2, move3, move4, move5, callFunc2, move6, move7, move8, callFunc3, move9, callFunc4, move10, move11, move12, move13, callFunc5);
		spBoss.runAction(seq);
	}
	
	/**
	 * Each call first unschedules itself, so it runs once per interval and then schedules itself
	 * again with a new random delay of 0.5 to 1.0 s; stopFire ends the chain.
	 */
	public void fireShot(float dt)
	{
		unschedule("fireShot");
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BOSS_FIRL_BULLET);
		
		CCSprite spFire = CCSprite.sprite(String.format("image/effects/effects_%04d_%d.png", 1, activity.g_nLevel));
		spFire.setPosition(spBoss.getPosition());
		addChild(spFire);
		spFire.setScale(scaleFactor / 3);
		arrayFire.add(spFire);
		
		// The shot travels 600 * scaleFactor to the left in one second, then onFinishMoveShot
		// removes it from arrayFire and from the layer.
		CCMoveBy moveBy = CCMoveBy.action(1.0f, CGPoint.ccp(-600 * scaleFactor, 0));
		CCCallFuncN callFunc = CCCallFuncN.action(this, "onFinishMoveShot");
		
		spFire.runAction(CCSequence.actions(moveBy, callFunc));
		
		ArrayList<CCSpriteFrame> arrayFrame = new ArrayList<CCSpriteFrame>();
		
		for(int i = 0; i < 5; ++i)
		{
			CCSpriteFrame frame;
			frame = CCSprite.sprite(String.format(Locale.US, "image/effects/effects_%04d_%d.png", i + 1, activity.g_nLevel)).displayedFrame();
			arrayFrame.add(frame);
		}
		CCAnimation animation = CCAnimation.animation("", 0.1f, arrayFrame);
		CCAnimate animate = CCAnimate.action(animation);
		CCRepeatForever forever = CCRepeatForever.action(animate);
		spFire.runAction(forever);
		
		float step = new Random().nextFloat() / 2 + 0.5f;
		schedule("fireShot", step);
	}
	
	public void onFinishMoveShot(Object sender)
	{
		// Taking the sprite out of arrayFire stops compareItemCollision from testing a shot that
		// is no longer shown.
		arrayFire.remove(sender);
		((CCSprite)sender).removeFromParentAndCleanup(true);
	}
	
	public void startFire(Object sender)
	{
		// The first shot comes after a random delay of 0 to 0.5 s; later shots use the 0.5 to 1.0
		// s delay set in fireShot.
		float step = new Random().nextFloat() / 2;
		schedule("fireShot", step);
	}
	
	public void stopFire(Object sender)
	{
		unschedule("fireShot");
	}
	
	/**
	 * Returns -1 for no contact and 1 when the rect hits a boss shot. It returns 0 when the rect
	 * touches the boss while state is true and the boss is not hurt. Before the boss appears, it
	 * returns whatever the strip under the rect returns.
	 */
	public int compareItemCollision(CGRect rect, boolean state)
	{
		if(spBoss != null)
		{			
			int nRet = -1;
			for(CCSprite spFire : arrayFire)
			{
				// Shots are tested against the middle half of the rect: a 40 by 40 rect at (100,
				// 100) shrinks to 20 by 20 at (110, 110), so grazing an edge does not count.
				CGRect tmpRect = CGRect.make(rect.origin.x + rect.size.width / 4, rect.origin.y + rect.size.height / 4
						, rect.size.width / 2, rect.size.height / 2);
				if(CGRect.intersects(tmpRect, spFire.getBoundingBox()))
				{
					nRet = 1;
					break;
				}
			}
			
			// A boss touch takes precedence over a shot hit, because this branch returns 0 before
			// nRet is reached.
			if(CGRect.intersects(rect, spBoss.getBoundingBox()) && !bossHurtState && state)
			{
				if(bossBlood > 0)
				{
					--bossBlood;
					PirateGameScene.shared().checkCombo();
					
					// The bar texture is cut in proportion to the hits left; with 16 starting hits
					// and 12 left, the width is 12/16 of the texture.
					float width = texLife.getContentSize().width * bossBlood / initBossBlood;
					float height = texLife.getContentSize().height;
					
					CGRect texRect = CGRect.make(0, 0, width, height);
					bossLife.setTextureRect(texRect);
					
					if(bossBlood == 0)
					{
						// Stopping all actions also ends the flight loop, so no further moveBoss
						// or startFire callbacks fire, and an open firing window is closed.
						spBoss.stopAllActions();
						unschedule("fireShot");
						PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BOSS_DIE);
						ArrayList<CCSpriteFrame> arrayFrame = new ArrayList<CCSpriteFrame>();
						
						for(int i = 0; i < 6; ++i)
						{
							CCSpriteFrame frame;
							frame = CCSprite.sprite(String.format(Locale.US, "image/boss/level%d/enemy_death_%d_%02d.png", activity.g_nLevel, activity.g_nLevel, i + 1)).displayedFrame();
							arrayFrame.add(frame);
						}
						CCAnimation animation = CCAnimation.animation("", 0.1f, arrayFrame);
						CCAnimate animate = CCAnimate.action(animation, false);
						CCDelayTime delay = CCDelayTime.action(1.5f);
						CCCallFuncN block = CCCallFuncN.action(this, "nextLevel");
						CCSequence seq = CCSequence.actions(animate, delay, block);
						spBoss.runAction(seq);
						
						// Ten coins appear at the boss position converted to world coordinates.
						PirateGameScene.shared().appearCoins(10, convertToWorldSpace(spBoss.getPosition().x, spBoss.getPosition().y));
					}
					else
					{
						bossHurtState = true;
						
						// Two 0.1 s fade-out and fade-in pairs blink the boss for 0.4 s, which
						// falls inside the 0.6 s window before makeBossActive clears
						// bossHurtState.
						schedule("makeBossActive", 0.6f);
						CCFadeOut fadeOut = CCFadeOut.action(0.1f);
						CCFadeIn fadeIn = CCFadeIn.action(0.1f);
						CCSequence seq = CCSequence.actions(fadeOut.copy(), fadeIn.copy(), fadeOut.copy(), fadeIn.copy());
						spBoss.runAction(seq);
					}
				}
				return 0;
			}
			return nRet;
		}
		
		// Without a boss, subtracting offset turns the rect into strip coordinates; past one width
		// it belongs to the second strip. For example, offset -100 * scaleFactor and x 300 *
		// scaleFactor give 400, which becomes 59 in strip 1.
		float x = rect.origin.x - offset;
		
		if(x > BG_WIDTH * scaleFactor)
		{
			x = x - BG_WIDTH * scaleFactor;
			CGRect rect1 = CGRect.make(x, rect.origin.y, rect.size.width, rect.size.height);
			return spBG[1] == null ? -1 : spBG[1].compareItemCollision(rect1, state);
		}
		else
		{
			CGRect rect1 = CGRect.make(x, rect.origin.y, rect.size.width, rect.size.height);
			return spBG[0] == null ? -1 : spBG[0].compareItemCollision(rect1, state);
		}
	}
	
	public void nextLevel(Object sender)
	{
		// Levels run from 0 to 4 and then wrap to 0; resetting the distance step makes the new
		// scene start far from the boss.
		++activity.g_nLevel;
		if(activity.g_nLevel >= 5)
			activity.g_nLevel = 0;

		PirateSamurai.shared().g_nDistanceStep = 0;
		CCDirector.sharedDirector().replaceScene(PirateGameScene.scene());
	}
	
	public void makeBossActive(float dt)
	{
		unschedule("makeBossActive");
		bossHurtState = false;
	}
}
