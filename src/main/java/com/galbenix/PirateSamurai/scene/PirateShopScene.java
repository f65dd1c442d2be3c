/*
 * The shop hub, with buttons leading to the scroll shop, the ninja shop and the purchase scene,
 * and one returning to the main menu. Behind them, three cloud sprites drift right across the
 * background. A scheduled updateClouds moves them together by a shared offset and rotates the
 * array each time the offset passes one spacing, so the clouds repeat endlessly.
 */
package com.galbenix.PirateSamurai.scene;

import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.node.ColorButton;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class PirateShopScene extends PirateBaseLayer {

	/**
	 * Clouds are spaced BG_WIDTH apart (before scaling) and move CLOUD_SPEED scaled units per
	 * second.
	 */
	private final int CLOUD_COUNT = 3;
	private final int CLOUD_SPEED = 100;
	private final int BG_WIDTH = 360;
	
	private CCSprite []spClouds = new CCSprite[CLOUD_COUNT];
	
	private float offset;

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new PirateShopScene();
		scene.addChild(layer);
		return scene;
	}
	
	public PirateShopScene() {
		
		initBG();
		initBtns();
	}
	
	
	private void initBG() {
	
		CCSprite spBG = CCSprite.sprite("image/menu/bgShop.jpg");
		spBG.setScale(scaleFactor / 3);
		spBG.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		addChild(spBG);
		
		for(int i=0;i<CLOUD_COUNT;i++) {
			
			spClouds[i] = CCSprite.sprite(String.format("image/menu/cloud%d.png", i));
			addChild(spClouds[i]);
			spClouds[i].setScale(scaleFactor / 3);
			// The anchor is at the bottom-right corner, and the start position is left of the
			// screen. Only the y value set here survives, because updateClouds overwrites x.
			spClouds[i].setAnchorPoint(CGPoint.ccp(1.0f, 0.0f));
			
			spClouds[i].setPosition(CGPoint.ccp(-CLOUD_SPEED * scaleFactor, winSize.height * 3 / 4));
		}
		
		offset = 0;
		// Runs about 25 times a second; the movement uses the real delta, so the speed does not
		// depend on this interval.
		schedule("updateClouds", .04f);
	}
	
	
	public void updateClouds(float delta) {
		
		// For example, with scaleFactor 1 and a delta of 0.04, the offset grows by 4 per call and
		// wraps after about 90 calls, when it passes 360.
		offset += CLOUD_SPEED * scaleFactor * delta;
		// On wrap, the offset drops by one spacing and each cloud moves up one index. Cloud k was
		// drawn at offset + k*W and is now drawn at (offset - W) + (k+1)*W, which is the same
		// place. The last cloud comes round to index 0, at the left end of the row.
		if(offset > BG_WIDTH * scaleFactor) {
			offset -= BG_WIDTH * scaleFactor;
			CCSprite tmp = spClouds[CLOUD_COUNT-1];
			for(int i=CLOUD_COUNT-1;i>0;i--)
				spClouds[i] = spClouds[i-1];
			spClouds[0] = tmp;
		}
		
		for(int i=0;i<CLOUD_COUNT;i++) {
			
			CCSprite sp = spClouds[i];
			// Each cloud is placed at the shared offset plus its index times the spacing; its
			// height is unchanged.
			sp.setPosition(CGPoint.ccp(offset + i * BG_WIDTH*scaleFactor,
					sp.getPosition().y));
		}
	}
	
	
	private void initBtns() {
		
		// Back
		ColorButton btnBack = ColorButton.button("image/btns/btnBack.png", this, "onBack");
		btnBack.setPosition(CGPoint.ccp(winSize.width * .1f, 40 * scaleFactor));
		btnBack.setScale(scaleFactor / 3);
		addChild(btnBack);
		
		// Scroll
		ColorButton btnScroll = ColorButton.button("image/btns/btnScroll.png", this, "onScroll");
		btnScroll.setPosition(CGPoint.ccp(winSize.width * .24f, winSize.height / 2));
		btnScroll.setScale(scaleFactor / 3);
		addChild(btnScroll);
		
		// Ninja
		ColorButton btnNinja = ColorButton.button("image/btns/btnNinja.png", this, "onNinja");
		btnNinja.setPosition(CGPoint.ccp(winSize.width * .5f, winSize.height / 2));
		btnNinja.setScale(scaleFactor / 3);
		addChild(btnNinja);
		
		// Iab
		ColorButton btnIab = ColorButton.button("image/btns/btnIab.png", this, "onIab");
		btnIab.setPosition(CGPoint.ccp(winSize.width * .76f, winSize.height / 2));
		btnIab.setScale(scaleFactor / 3);
		addChild(btnIab);
	}
	

	
	public void onScroll(Object sender) {
		
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateScrollBuyScene.scene());
	}
	public void onNinja(Object sender) {
		
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateNinjaBuyScene.scene());
	}
	
	public void onBack(Object sender) {
		
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateMenuScene.scene());
	}
	
	public void onIab(Object sender) {
		
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateIabScene.scene());
	}
}
