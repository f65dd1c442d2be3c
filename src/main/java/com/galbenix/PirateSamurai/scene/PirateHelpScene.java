/*
 * Shows a fixed help picture with one back button that plays a click and returns to the main menu.
 */
package com.galbenix.PirateSamurai.scene;

import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.node.ColorButton;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class PirateHelpScene extends PirateBaseLayer
{
	public static CCScene scene()
	{
        CCScene scene = CCScene.node();
        CCLayer layer = new PirateHelpScene();
        scene.addChild(layer);
        return scene;
	}
	
	public PirateHelpScene()
	{
		initBG();
	}
	
	private void initBG()
	{
		CCSprite spBG = CCSprite.sprite("image/menu/bgHelp.jpg");
		spBG.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		addChild(spBG);
		
		ColorButton btnBack = ColorButton.button("image/btns/btnBack.png", this, "onBack");
		// Pinned near the top-left corner, 40 scaled units in from the left and 30 below the top
		// edge.
		btnBack.setPosition(CGPoint.ccp(40 * scaleFactor, winSize.height - 30 * scaleFactor));
		addChild(btnBack);
	}
	
	/**
	 * Reached through the onBack selector string given to the button in initBG.
	 */
	public void onBack(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		CCDirector.sharedDirector().replaceScene(PirateMenuScene.scene());
	}

}
