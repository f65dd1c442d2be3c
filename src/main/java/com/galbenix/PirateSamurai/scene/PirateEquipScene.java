/*
 * Equipment menu between the main menu and a run. Its buttons lead back to PirateMenuScene, to the
 * scroll or character selection scenes, or into play. Each handler plays the click effect before
 * replacing the scene. onPlay first resets every per-run global on the shared activity, so a run
 * always starts with no coins, no combo, zero distance and 5 blood.
 */
package com.galbenix.PirateSamurai.scene;

import com.galbenix.PirateSamurai.PirateSamurai;
import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.node.ColorButton;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class PirateEquipScene extends PirateBaseLayer {

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new PirateEquipScene();

		scene.addChild(layer);

		return scene;
	}

	public PirateEquipScene() {
		PirateSoundManager.sharedManager().playBGM(PirateSoundManager.BGM_ID.B_MENU, true);

		initBG();
		initBtns();
	}

	private void initBG() {
		CCSprite spBG = CCSprite.sprite("image/menu/bgEquip.jpg");
		// The background and buttons are drawn at a third of scaleFactor, so with a factor of 3
		// they appear at their natural size.
		spBG.setScale(scaleFactor / 3);
		spBG.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));

		addChild(spBG);
	}

	private void initBtns() {
		ColorButton btnBack = ColorButton.button("image/btns/btnBack.png",
				this, "onBack");
		addChild(btnBack);
		btnBack.setPosition(CGPoint.ccp(winSize.width * 0.1f, 40 * scaleFactor));
		btnBack.setScale(scaleFactor / 3);

		ColorButton btnScroll = ColorButton.button("image/btns/item1.png", this,
				"onScroll");
		btnScroll.setPosition(CGPoint.ccp(winSize.width * 0.3f,
				winSize.height / 2 + scaleFactor * 10));
		addChild(btnScroll);
		btnScroll.setScale(scaleFactor / 3);

		ColorButton btnNinja = ColorButton.button("image/btns/item3.png", this,
				"onNinja");
		btnNinja.setPosition(CGPoint.ccp(winSize.width * 0.6f,
				winSize.height / 2 + scaleFactor * 10));
		addChild(btnNinja);
		btnNinja.setScale(scaleFactor / 3);

		ColorButton btnPlay = ColorButton.button("image/btns/btnPlay.png",
				this, "onPlay");
		btnPlay.setPosition(CGPoint.ccp(winSize.width * 0.9f, 60 * scaleFactor));
		btnPlay.setScale(scaleFactor / 3);
		addChild(btnPlay);
	}

	public void onBack(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		CCDirector.sharedDirector().replaceScene(PirateMenuScene.scene());
	}

	public void onScroll(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		CCDirector.sharedDirector().replaceScene(
				PirateScrollSelectScene.scene());
	}

	public void onNinja(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		CCDirector.sharedDirector().replaceScene(
				PirateNinjaSelectScene.scene());
	}

	/**
	 * The reset must happen before the scene switch, because the scenes that follow read these
	 * globals. firstGameOver set to true is what lets the run later reach PirateContinueScene,
	 * which clears it.
	 */
	public void onPlay(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);

		activity.g_nDistance = 0;
		activity.g_nCombo = 0;
		activity.g_nLastAttackTime = 0;
		activity.g_nMaxCombo = 0;
		activity.g_nCoin = 0;
		activity.g_nBlood = 5;
		PirateSamurai.shared().g_nDistanceStep = 0;
		PirateSamurai.shared().firstGameOver = true;

		CCDirector.sharedDirector().replaceScene(PirateStartVideoScene.scene());
	}
}
