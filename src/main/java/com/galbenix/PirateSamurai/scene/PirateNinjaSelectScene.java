/*
 * Ninja picker shown before a run: the five ninjas appear as buttons on two rows, owned ones
 * tappable and locked ones shown with a disabled lock image. A highlight sprite and a description
 * label follow the selection stored in activity.g_nSelectedNinja. Tapping an owned ninja moves the
 * highlight, swaps its image and updates that shared selection. Play resets the run state and
 * opens the start video scene, and Back returns to the equip scene.
 */
package com.galbenix.PirateSamurai.scene;

import com.galbenix.PirateSamurai.PirateSamurai;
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

public class PirateNinjaSelectScene extends PirateBaseLayer {

	/**
	 * Slots 0-2 form the top row at 15%, 45% and 75% of the width and slots 3-4 the bottom row at
	 * 25% and 55%, each row 50 * scaleFactor from the centre; slot i belongs to ninja i.
	 */
	private CGPoint [] positions = new CGPoint[5];
	
	private CCSprite spSelected;
	
	private CCLabel lblStatement;
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		
		CCLayer layer = new PirateNinjaSelectScene();
		
		// add layer as a child to scene
		scene.addChild(layer);
		
		// return the scene
		return scene;
	}
	
	/**
	 * initVariables has to run before initNinjas, which places the buttons and the highlight from
	 * positions.
	 */
	public PirateNinjaSelectScene()
	{
		initVariables();
		initBG();
		initNinjas();
		initBtns();
	}
	
	private void initVariables()
	{
		positions[0] = CGPoint.ccp(winSize.width * 0.15f, winSize.height / 2 + scaleFactor * 50.0f);
		positions[1] = CGPoint.ccp(winSize.width * 0.45f, winSize.height / 2 + scaleFactor * 50.0f);
		positions[2] = CGPoint.ccp(winSize.width * 0.75f, winSize.height / 2 + scaleFactor * 50.0f);
		positions[3] = CGPoint.ccp(winSize.width * 0.25f, winSize.height / 2 - scaleFactor * 50.0f);
		positions[4] = CGPoint.ccp(winSize.width * 0.55f, winSize.height / 2 - scaleFactor * 50.0f);
	}
	
	private void initBG(){
		CCSprite spBG = CCSprite.sprite("image/menu/bgEquip.jpg");
		spBG.setScale(scaleFactor / 3.0f);
		spBG.setPosition(CGPoint.ccp(winSize.width / 2.0f, winSize.height / 2.0f));
		addChild(spBG);
	}
	
	private void initNinjas()
	{
		for(int i = 0; i < 5; i++)
		{
			ColorButton btnNinja;
			// Any non-zero state counts as owned; owned buttons also get their index i, and
			// onNinja takes the tapped item's tag as the ninja index.
			if(activity.g_bNinjaState[i] != 0){
				btnNinja = ColorButton.button(String.format(Locale.US, "image/utility/ninja%d.png", i + 1) ,this,"onNinja", i);
			}
			else
			{
				// locked ninjas show a disabled lock image
				btnNinja = ColorButton.button("image/utility/ninjaLock" + (i + 1) + ".png" ,this,"onNinja");
				btnNinja.setIsEnable(false);
			}
			addChild(btnNinja);
			btnNinja.setPosition(positions[i]);
			btnNinja.setScale(scaleFactor / 3.0f);
		}
		
		// The highlight starts on the saved selection, which indexes positions and g_strNinja
		// directly, so it has to be within 0-4.
		spSelected = CCSprite.sprite("image/utility/ninja" + (activity.g_nSelectedNinja + 1) + "_sel.png");
		addChild(spSelected);
		spSelected.setPosition(positions[activity.g_nSelectedNinja]);
		spSelected.setScale(scaleFactor / 3.0f);
		
		lblStatement = CCLabel.makeLabel(activity.g_strNinja[activity.g_nSelectedNinja], FONT_NAME, 30 * scaleFactor);
		addChild(lblStatement);
		lblStatement.setPosition(CGPoint.ccp(winSize.width / 2.0f, 40.0f * scaleFactor));
	}
	
	
	private void initBtns(){
		ColorButton btnBack = ColorButton.button("image/btns/btnBack.png",this,"onBack");
		btnBack.setPosition(CGPoint.ccp(winSize.width * 0.1f, scaleFactor * 40.0f));
		btnBack.setScale(scaleFactor / 3.0f);
		addChild(btnBack);
		
		ColorButton btnPlay = ColorButton.button("image/btns/btnPlay.png",this,"onPlay");
		btnPlay.setPosition(CGPoint.ccp(winSize.width * 0.9f, scaleFactor * 40.0f));
		btnPlay.setScale(scaleFactor / 3.0f / 1.2f);
		addChild(btnPlay);
	}
	
	public void onBack(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateEquipScene.scene());
	}
	
	/**
	 * Clears distance, combo, last attack time, max combo, coins and distance step and sets lives
	 * to 5 before the start video, so the run begins from zero.
	 */
	public void onPlay(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		activity.g_nDistance = 0.0f;
		activity.g_nCombo = 0;
		activity.g_nLastAttackTime = 0;
		activity.g_nMaxCombo = 0;
		activity.g_nCoin =0;
		activity.g_nBlood = 5;
		PirateSamurai.shared().g_nDistanceStep = 0;
		PirateSamurai.shared().firstGameOver = true;
		
		CCDirector.sharedDirector().replaceScene(PirateStartVideoScene.scene());
	}
	
	public void onNinja(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCMenuItem item = (CCMenuItem) sender;
		// The tag picks both the highlight's slot and the description; for example, tapping ninja
		// 3 moves the highlight to the bottom-left slot and stores 3 as the selection.
		final int index = item.getTag();
		spSelected.setPosition(positions[index]);
		activity.g_nSelectedNinja = index;
		
		lblStatement.setString(activity.g_strNinja[activity.g_nSelectedNinja]);
		// The highlight keeps the same node and only takes the frame of a newly made _sel sprite.
		spSelected.setDisplayFrame(CCSprite.sprite("image/utility/ninja" + (activity.g_nSelectedNinja + 1) + "_sel.png").displayedFrame());
	}
}
