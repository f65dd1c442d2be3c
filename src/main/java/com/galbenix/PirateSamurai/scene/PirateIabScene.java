/*
 * Shows three coin packs, each made of a button, an amount, a coin icon and a price label, plus a
 * back button to the shop. The labels are fixed strings. Pressing a pack only plays a click and
 * calls coin1, coin2 or coin3 on the activity, and nothing here passes an amount or a price to
 * those methods. The constructor starts the menu music, draws the background, then builds the
 * buttons.
 */
package com.galbenix.PirateSamurai.scene;

import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.node.ColorButton;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PirateIabScene extends PirateBaseLayer
{
	public static CCScene scene()
	{
        CCScene scene = CCScene.node();
        CCLayer layer = new PirateIabScene();
        scene.addChild(layer);
        return scene;
	}
	
	public PirateIabScene() {
		super();
		PirateSoundManager.sharedManager().playBGM(PirateSoundManager.BGM_ID.B_MENU, true);
		// The background is added before the buttons so that, at equal z-order, the buttons draw
		// above it.
		initBG();
		
		initBtns();
	}
	
	private void initBG() {
		CCSprite spBG = CCSprite.sprite("image/menu/bgIab.jpg");
		spBG.setScale(scaleFactor / 3);
		spBG.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		addChild(spBG);
	}
	
	/**
	 * The packs sit at 0.19, 0.5 and 0.8 of the width. Each button is 47 scaled units above the
	 * centre line, the amount sits on the centre line and the price 25 below it.
	 */
	private void initBtns() {
		ColorButton btnBack = ColorButton.button("image/btns/btnBack.png", this, "onBack");
		btnBack.setPosition(CGPoint.ccp(winSize.width * 0.1f, 40 * scaleFactor));
		btnBack.setScale(scaleFactor / 3);
		addChild(btnBack);
		
		ColorButton btnCoin1 = ColorButton.button("image/btns/btnCoin1.png", this, "onCoin1");
		btnCoin1.setPosition(CGPoint.ccp(winSize.width * 0.19f, winSize.height / 2 + 47 * scaleFactor));
		btnCoin1.setScale(scaleFactor / 3);
		addChild(btnCoin1);
		CCLabel lblCoin11 = CCLabel.makeLabel("10,000", FONT_NAME, 25 * scaleFactor);
		lblCoin11.setPosition(CGPoint.ccp(winSize.width * 0.19f, winSize.height / 2));
		addChild(lblCoin11);
		CCSprite spCoin1 = CCSprite.sprite("image/game_bg/gold_coin.png");
		// The icon is right-anchored at the label's left edge. The label is centred at 0.19 of the
		// width, so subtracting half its content width (60 for a label 120 wide) puts the icon
		// just left of the text. The label must be created first so that its size is known.
		spCoin1.setPosition(CGPoint.ccp(winSize.width *.19f - lblCoin11.getContentSize().width / 2, winSize.height / 2));
		spCoin1.setAnchorPoint(CGPoint.ccp(1, 0.5f));
		addChild(spCoin1);
		CCLabel lblCoin12 = CCLabel.makeLabel("0.99$", FONT_NAME, 20 * scaleFactor);
		lblCoin12.setPosition(CGPoint.ccp(winSize.width * 0.19f, winSize.height / 2 - 25 * scaleFactor));
		lblCoin12.setColor(ccColor3B.ccYELLOW);
		addChild(lblCoin12);
		
		
		
		ColorButton btnCoin2 = ColorButton.button("image/btns/btnCoin2.png", this, "onCoin2");
		btnCoin2.setPosition(CGPoint.ccp(winSize.width * 0.5f, winSize.height / 2 + 47 * scaleFactor));
		btnCoin2.setScale(scaleFactor / 3);
		addChild(btnCoin2);
		CCLabel lblCoin21 = CCLabel.makeLabel("30,000", FONT_NAME, 25 * scaleFactor);
		lblCoin21.setPosition(CGPoint.ccp(winSize.width * 0.5f, winSize.height / 2));
		addChild(lblCoin21);
		CCSprite spCoin2 = CCSprite.sprite("image/game_bg/gold_coin.png");
		// Same left-of-label placement as the first pack, measured from the 30,000 label.
		spCoin2.setPosition(CGPoint.ccp(winSize.width *.5f - lblCoin21.getContentSize().width / 2, winSize.height / 2));
		spCoin2.setAnchorPoint(CGPoint.ccp(1, 0.5f));
		addChild(spCoin2);		
		CCLabel lblCoin22 = CCLabel.makeLabel("1.99$", FONT_NAME, 20 * scaleFactor);
		lblCoin22.setPosition(CGPoint.ccp(winSize.width * 0.5f, winSize.height / 2 - 25 * scaleFactor));
		lblCoin22.setColor(ccColor3B.ccYELLOW);
		addChild(lblCoin22);
		
		
		ColorButton btnCoin3 = ColorButton.button("image/btns/btnCoin3.png", this, "onCoin3");
		btnCoin3.setPosition(CGPoint.ccp(winSize.width * 0.8f, winSize.height / 2 + 47 * scaleFactor));
		btnCoin3.setScale(scaleFactor / 3);
		addChild(btnCoin3);
		CCLabel lblCoin31 = CCLabel.makeLabel("100,000", FONT_NAME, 25 * scaleFactor);
		lblCoin31.setPosition(CGPoint.ccp(winSize.width * 0.8f, winSize.height / 2));
		addChild(lblCoin31);
		CCSprite spCoin3 = CCSprite.sprite("image/game_bg/gold_coin.png");
		spCoin3.setPosition(CGPoint.ccp(winSize.width *.8f - lblCoin31.getContentSize().width / 2, winSize.height / 2));
		spCoin3.setAnchorPoint(CGPoint.ccp(1, 0.5f));
		addChild(spCoin3);
		
		CCLabel lblCoin32 = CCLabel.makeLabel("2.99$", FONT_NAME, 20 * scaleFactor);
		lblCoin32.setPosition(CGPoint.ccp(winSize.width * 0.8f, winSize.height / 2 - 25 * scaleFactor));
		lblCoin32.setColor(ccColor3B.ccYELLOW);
		addChild(lblCoin32);
	}
	
	/**
	 * Button callback named by string in initBtns; the click plays before the activity call.
	 */
	public void onCoin1(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		activity.coin1();
	}
	
	public void onCoin2(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		activity.coin2();
	}
	
	public void onCoin3(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		activity.coin3();
	}
	
	/**
	 * Returns to the shop scene rather than the menu.
	 */
	public void onBack(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		CCDirector.sharedDirector().replaceScene(PirateShopScene.scene());
	}

}
