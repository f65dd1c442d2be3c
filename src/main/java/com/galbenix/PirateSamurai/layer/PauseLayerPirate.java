/*
 * Shows a resume button with a "Resume" label during a pause and mutes sound effects until the
 * button is pressed. onResume restores effect volume, plays a click, resumes the director and
 * removes this layer.
 */
package com.galbenix.PirateSamurai.layer;

import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.PirateSamurai.scene.PirateBaseLayer;
import com.galbenix.node.ColorButton;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGPoint;

public class PauseLayerPirate extends PirateBaseLayer
{	
	public PauseLayerPirate() 
	{
		super();
		init();
	}
	
	private void init()
	{
		PirateSoundManager.sharedManager().setEffectVolume(0);
		// The button uses the mask image anchored at the bottom-left corner, and pressing it calls
		// onResume.
		ColorButton btnResume = ColorButton.button("image/game_bg/mask.png", this, "onResume"); 
		btnResume.setPosition(CGPoint.ccp(0, 0));
		btnResume.setAnchorPoint(CGPoint.ccp(0, 0));
		addChild(btnResume);
		btnResume.setScale(scaleFactor);
		
		CCLabel lblResume = CCLabel.makeLabel("Resume", FONT_NAME, 32 * scaleFactor);
		addChild(lblResume);
		
		lblResume.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		
		// Touches on the layer itself are turned off, so resuming goes through the button's
		// onResume callback.
		setIsTouchEnabled(false);
	}
	
	public void onResume(Object sender)
	{
		PirateSoundManager.sharedManager().setEffectVolume(1);
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		CCDirector.sharedDirector().resume();
		removeFromParentAndCleanup(true);
	}
}
