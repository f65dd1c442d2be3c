/*
 * An equip screen for choosing which owned scroll is active. Six scroll buttons are laid out in
 * two rows; owned scrolls can be clicked and route to onScroll, while unowned ones show a disabled
 * lock image. The active scroll is read from and written to activity.g_nSelectedScroll, which
 * drives a highlight sprite and a description label. Other buttons return to PirateEquipScene or
 * move on to PirateNinjaSelectScene.
 */
package com.galbenix.PirateSamurai.scene;

import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.node.ColorButton;

import java.util.Locale;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class PirateScrollSelectScene extends PirateBaseLayer{

	CCLabel lblStatement;
	CCSprite spSelected;

	/**
	 * Four slots on an upper row and two on a lower row, indexed by scroll number.
	 */
	CGPoint []positions = new CGPoint[6];

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new PirateScrollSelectScene();
		scene.addChild(layer);
		return scene;
	}
	
	public PirateScrollSelectScene() {

		initVariables();
		initBG();
		initScrolls();
		initBtns();
	}
	
	private void initVariables() {
		
		positions[0] = CGPoint.ccp(winSize.width * .15f, winSize.height / 2 + 50 * scaleFactor);
		positions[1] = CGPoint.ccp(winSize.width * .35f, winSize.height / 2 + 50 * scaleFactor);
		positions[2] = CGPoint.ccp(winSize.width * .55f, winSize.height / 2 + 50 * scaleFactor);
		positions[3] = CGPoint.ccp(winSize.width * .75f, winSize.height / 2 + 50 * scaleFactor);
		positions[4] = CGPoint.ccp(winSize.width * .2f, winSize.height / 2 - 50 * scaleFactor);
		positions[5] = CGPoint.ccp(winSize.width * .4f, winSize.height / 2 - 50 * scaleFactor);
	}
	
	private void initBG() {
		
		CCSprite spBG = CCSprite.sprite("image/menu/bgEquip.jpg");
		spBG.setScale(scaleFactor / 3);
		spBG.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		addChild(spBG);
	}
	

	private void initScrolls() {
		
		for(int i=0;i<6;i++) {
			
			ColorButton btnScroll;
			// A nonzero ownership flag, which the buy scene sets to 1, makes the scroll
			// selectable. The index i is passed along with the handler, and onScroll reads the
			// sender's tag as that index.
			if(activity.g_bScrollState[i] != 0)
				btnScroll = ColorButton.button(String.format(Locale.US, "image/utility/scroll%d.png", i+1), this, "onScroll", i);
			else {
			
				btnScroll = ColorButton.button("image/utility/scrollLock.png", this, "onScroll");
				// A locked scroll keeps the same slot but is disabled, so it cannot change the
				// selection.
				btnScroll.setIsEnable(false);
			}
			
			addChild(btnScroll);
			btnScroll.setPosition(positions[i]);
			btnScroll.setScale(scaleFactor / 3);
		}
		
		// The highlight and description are only created when some scroll is equipped; a negative
		// value means none is.
		if(activity.g_nSelectedScroll >= 0) {
			
			spSelected = CCSprite.sprite("image/utility/scrollSelected.png");
			addChild(spSelected);
			spSelected.setPosition(positions[activity.g_nSelectedScroll]);
			
			lblStatement = CCLabel.makeLabel(activity.g_strScroll[activity.g_nSelectedScroll], FONT_NAME, 30*scaleFactor);
			
			spSelected.setScale(scaleFactor / 3);
			addChild(lblStatement);
			lblStatement.setPosition(CGPoint.ccp(winSize.width/2, 40*scaleFactor));
		}
	}
	

	private void initBtns() {
		
		// Back
		ColorButton btnBack = ColorButton.button("image/btns/btnBack.png", this, "onBack");
		btnBack.setPosition(CGPoint.ccp(winSize.width * .1f, scaleFactor * 40));
		btnBack.setScale(scaleFactor / 3);
		addChild(btnBack);
		
		// Ninja
		ColorButton btnNinja = ColorButton.button("image/utility/ninja1.png", this, "onNinja");
		btnNinja.setPosition(CGPoint.ccp(winSize.width * .9f, scaleFactor * 40));
		btnNinja.setScale(scaleFactor / 3 / 1.2f);
		addChild(btnNinja);
	}
	
	
	public void onBack(Object sender) {
		
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateEquipScene.scene());
	}
	public void onNinja(Object sender) {
		
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateNinjaSelectScene.scene());
	}
	
	public void onScroll(Object sender) {
		
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCMenuItem item = (CCMenuItem)sender;
		// The tag identifies which scroll was pressed; it indexes both the slot positions and the
		// description strings.
		int index = item.getTag();
		spSelected.setPosition(positions[index]);
		// Writing to the shared activity field is what equips the scroll for the rest of the game.
		activity.g_nSelectedScroll = index;
		lblStatement.setString(activity.g_strScroll[activity.g_nSelectedScroll]);
	}
		
}
