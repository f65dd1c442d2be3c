/*
 * Builds the main menu layer: a background with three cloud sprites that scroll to the right in a
 * loop, four image buttons with text labels, a leaderboard button and a sound on/off toggle. The
 * constructor also starts the menu background music. The static scene() wraps a new instance in a
 * CCScene, so each visit rebuilds the layer and calls the music again. updateClouds runs on the
 * scheduler set up in initBG and keeps its state across ticks in the offset field and the order of
 * spClouds. Each button handler plays a click effect first. Play resets the per-run game fields
 * before switching to the start video scene, and Sound flips the shared sound flag and sets the
 * volume to match.
 */
package com.galbenix.PirateSamurai.scene;

import com.galbenix.PirateSamurai.PirateSamurai;
import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.node.ColorButton;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PirateMenuScene extends PirateBaseLayer {

	// clouds scrolling across the menu background
	private final int CLOUD_COUNT = 3;
	/**
	 * Speed in unscaled points per second; updateClouds multiplies it by scaleFactor and the frame
	 * time.
	 */
	private final int CLOUD_SPEED = 100;
	/**
	 * Unscaled gap between neighbouring clouds and also the distance after which offset wraps, so
	 * the three clouds span 3 * BG_WIDTH * scaleFactor.
	 */
	private final int BG_WIDTH = 360;
	
	/**
	 * Left-to-right order of the clouds; updateClouds rotates this array instead of moving a
	 * sprite by hand, so after each update index 0 is the leftmost cloud.
	 */
	private CCSprite [] spClouds = new CCSprite[CLOUD_COUNT];
	/**
	 * X of cloud 0's right edge; updateClouds pulls it back by BG_WIDTH * scaleFactor once it
	 * passes that width.
	 */
	private float offset;
	
	public PirateMenuScene() // initialize sprite, scene arrangement etc.
	{
		initBG();
		initBtns();
		
		
		// menu music start
		PirateSoundManager.sharedManager().playBGM(PirateSoundManager.BGM_ID.B_MENU, true);
	}
	
	/**
	 * Creating the layer runs the constructor, so the cloud scheduler and the menu music start as
	 * soon as the scene is built.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		
		CCLayer layer = new PirateMenuScene();
		
		// add layer as a child to scene
		scene.addChild(layer);
		
		// return the scene
		return scene;
	}
	
	
	private void initBG()
	{
		CCSprite spBG = CCSprite.sprite("image/menu/bgMenu.jpg");
		spBG.setScale(scaleFactor / 3.0f);
		spBG.setPosition(CGPoint.ccp(winSize.width / 2.0f, winSize.height / 2.0f));
		addChild(spBG);
		
		for(int i = 0; i < CLOUD_COUNT; i++){
			spClouds[i] = CCSprite.sprite(String.format("image/menu/cloud%d.png", i));
			addChild(spClouds[i]);
			spClouds[i].setScale(scaleFactor / 3.0f);
			// Anchoring at the bottom-right corner makes each cloud's x its right edge, so a cloud
			// at x = 0 sits just past the left side and slides in as offset grows.
			spClouds[i].setAnchorPoint(CGPoint.ccp(1.0f, 0.0f));
			// This start position only lasts until the first updateClouds tick, which sets x from
			// offset and keeps this y.
			spClouds[i].setPosition(CGPoint.ccp(-100.0f * scaleFactor, winSize.height * 3.0f / 4.0f));
		}
		
		offset = 0;
		// Runs updateClouds 25 times a second; the method is found by this name, so renaming it
		// stops the scroll.
		this.schedule("updateClouds", 1.0f / 25.0f);
	}
	
	/**
	 * Example with scaleFactor 1 and dt 0.04: offset grows by 4 each tick and the clouds sit at
	 * offset, offset + 360 and offset + 720; once offset passes 360 it drops back by 360.
	 */
	public void updateClouds(float dt) {
		offset += CLOUD_SPEED * scaleFactor * dt;
		if(offset > BG_WIDTH * scaleFactor){
			offset -= BG_WIDTH * scaleFactor;
			
			// rotate the clouds so the last one wraps around to the front
			CCSprite tmp = spClouds[CLOUD_COUNT - 1];
			// After the shift, the cloud that was rightmost (old offset + 720) becomes index 0 at
			// the new offset, a jump of 3 * BG_WIDTH to the left, while the other two land on the
			// exact x they had, so their motion stays smooth.
			for(int i = CLOUD_COUNT - 1; i > 0; i--){
				spClouds[i] = spClouds[i - 1];
			}
			spClouds[0] = tmp;
		}
		
		for(int i = 0; i < CLOUD_COUNT; i++){
			CCSprite sp = spClouds[i];
			// Only x changes; each cloud keeps the height set in initBG.
			sp.setPosition(CGPoint.ccp(offset + i * BG_WIDTH * scaleFactor, sp.getPosition().y));
		}
	}

	
	/**
	 * Shop, Play and Equip share one row at 24%, 50% and 76% of the width, each with its label 60
	 * * scaleFactor below; Help and the leaderboard button go in the bottom and top right corners.
	 */
	private void initBtns()
	{
		ColorButton btnShop = ColorButton.button("image/btns/btnShop.png",this,"onShop");
		btnShop.setPosition(CGPoint.ccp(winSize.width * 0.24f, winSize.height / 2.0f));
		btnShop.setScale(scaleFactor / 3.0f);
		addChild(btnShop);
		
		ColorButton btnPlay = ColorButton.button("image/btns/btnPlay.png",this,"onPlay");
		btnPlay.setPosition(CGPoint.ccp(winSize.width * 0.5f, winSize.height / 2.0f));
		btnPlay.setScale(scaleFactor / 3.0f);
		addChild(btnPlay);
		
		ColorButton btnEquip = ColorButton.button("image/btns/btnEquip.png",this,"onEquip");
		btnEquip.setPosition(CGPoint.ccp(winSize.width * 0.76f, winSize.height / 2.0f));
		btnEquip.setScale(scaleFactor / 3.0f);
		addChild(btnEquip);
		
		ColorButton btnHelp = ColorButton.button("image/btns/btnHelp.png",this,"onHelp");
		btnHelp.setPosition(CGPoint.ccp(winSize.width * 0.9f, 40.0f * scaleFactor));
		btnHelp.setScale(scaleFactor / 3.0f);
		addChild(btnHelp);
		
		CCLabel lblShop = CCLabel.makeLabel("SHOP", FONT_NAME, 32 * scaleFactor);
		lblShop.setPosition(CGPoint.ccp(winSize.width * 0.24f, winSize.height / 2 - 60.0f * scaleFactor));
		addChild(lblShop);
		CCLabel lblPlay = CCLabel.makeLabel("PLAY", FONT_NAME, 32 * scaleFactor);
		lblPlay.setPosition(CGPoint.ccp(winSize.width * 0.5f, winSize.height / 2 - 60.0f * scaleFactor));
		addChild(lblPlay);
		CCLabel lblEquip = CCLabel.makeLabel("EQUIP", FONT_NAME, 32 * scaleFactor);
		lblEquip.setPosition(CGPoint.ccp(winSize.width * 0.76f, winSize.height / 2 - 60.0f * scaleFactor));
		addChild(lblEquip);
		
		ColorButton btnGameCenter = ColorButton.button("image/btns/btnGameCenter.png",this,"onGameCenter");
		btnGameCenter.setPosition(CGPoint.ccp(winSize.width * 0.9f, winSize.height - 40.0f * scaleFactor));
		btnGameCenter.setScale(scaleFactor / 2.5f);
		addChild(btnGameCenter);
		
		CCSprite spOn = CCSprite.sprite("image/btns/soundOn-hd.png");
		CCSprite spOnPressed = CCSprite.sprite("image/btns/soundOn-hd.png");
		// The pressed images are separate sprites of the same file tinted grey (150, 150, 150),
		// because a node can have only one parent and each menu item needs its own.
		spOnPressed.setColor(ccColor3B.ccc3(150, 150, 150));
		
		CCSprite spOff = CCSprite.sprite("image/btns/btnSound-hd.png");
		CCSprite spOffPressed = CCSprite.sprite("image/btns/btnSound-hd.png");
		spOffPressed.setColor(ccColor3B.ccc3(150, 150, 150));
		
		CCMenuItemSprite itemOn = CCMenuItemSprite.item(spOn, spOnPressed);
		CCMenuItemSprite itemOff = CCMenuItemSprite.item(spOff, spOffPressed);
		
		// The toggle shows itemOn at index 0 and itemOff at index 1, and calls onSound when
		// tapped.
		CCMenuItemToggle btnSound = CCMenuItemToggle.item(this, "onSound", itemOn, itemOff);	
		btnSound.setPosition(winSize.width * 0.1f, winSize.height - 40.0f * scaleFactor);
		
		// The toggle is a menu item, so it needs a CCMenu to receive touches; placing the menu at
		// the origin keeps the item's position in this layer's coordinates.
		CCMenu menu = CCMenu.menu(btnSound); 
		menu.setPosition(0.0f, 0.0f);
		menu.setAnchorPoint(0.0f, 0.0f);
		addChild(menu);
		
		// Matches the shown image to the saved flag, with index 0 for on and 1 for off, so the
		// toggle's own switching stays in step with the flip in onSound.
		btnSound.setSelectedIndex(activity.g_bSound ? 0 : 1);
	}
	
	public void onHelp(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		CCDirector.sharedDirector().replaceScene(PirateHelpScene.scene());
	}
	
	/**
	 * Clears distance, combo, last attack time, max combo, coins and distance step and sets lives
	 * to 5 before the start video, so values from the last run are reset.
	 */
	public void onPlay(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		final PirateSamurai pirateSamurai = PirateSamurai.shared();
		pirateSamurai.g_nDistance = 0.0f;
		pirateSamurai.g_nCombo = 0;
		activity.g_nLastAttackTime = 0;
		activity.g_nMaxCombo = 0;
		pirateSamurai.g_nCoin =0;
		pirateSamurai.g_nBlood = 5;
		PirateSamurai.shared().g_nDistanceStep = 0;
		PirateSamurai.shared().firstGameOver = true;

		CCDirector.sharedDirector().replaceScene(PirateStartVideoScene.scene());
	}
	
	public void onShop(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateShopScene.scene());
	}
	
	public void onEquip(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateEquipScene.scene());
	}
	
	/**
	 * Worked through: if sound was on, the volume goes to 0 and the flag becomes false; if it was
	 * off, the flag becomes true and the volume goes to 0.4.
	 */
	public void onSound(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		if(activity.g_bSound) // sound was on: mute it
		{
			PirateSoundManager.sharedManager().setSoundVolume(0.0f);
		}
		
		activity.g_bSound = !activity.g_bSound;
		
		if(activity.g_bSound) // sound is now on: restore volume
		{
			PirateSoundManager.sharedManager().setSoundVolume(0.4f);
		}
	}
	
	public void onGameCenter(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		PirateSamurai.shared().showLeaderBoard();
	}
}
