/*
 * Builds the screen offered after the hero runs out of blood. It shows interstitial ads and
 * game-over music, the current coin total and the distance, and three buttons. Watching a video
 * continues with 5 blood. Paying half the coins continues with 1 blood. End goes to
 * PirateGameOverScene. Both continue paths meet in continueGame, which clears firstGameOver,
 * shortens g_nDistanceStep and plays PirateContinueVideoScene before the game resumes.
 */
package com.galbenix.PirateSamurai.scene;

import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;
import com.galbenix.PirateSamurai.PirateSamurai;
import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.PirateSamurai.VideoFinishListener;
import com.galbenix.node.ColorButton;

import java.util.Locale;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class PirateContinueScene extends PirateBaseLayer implements
		VideoFinishListener {

	/**
	 * Interstitial calls here and in the constructor both run when a scene is built through this
	 * factory.
	 */
	public static CCScene scene() {
		Chartboost.showInterstitial("Game Over");
		CCScene scene = CCScene.node();
		CCLayer layer = new PirateContinueScene();

		scene.addChild(layer);

		return scene;
	}

	public PirateContinueScene() {
		AppLovinInterstitialAd.show(activity);
		Chartboost.showInterstitial("Game Over");
		PirateSoundManager.sharedManager().playBGM(PirateSoundManager.BGM_ID.B_GAME_OVER, true);

		initBG();
		initBtns();
	}

	private void initBG() {
		CCSprite spBG = CCSprite.sprite("image/menu/bgContinue.jpg");
		spBG.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));

		addChild(spBG);
	}

	private void initBtns() {
		CCSprite spCoin = CCSprite.sprite("image/utility/coin2.png");
		addChild(spCoin);
		spCoin.setScale(scaleFactor / 3);
		spCoin.setPosition(CGPoint.ccp(29 * scaleFactor, winSize.height / 2
				+ 135 * scaleFactor));

		CCLabel lblCoin = CCLabel.makeLabel(
				String.format(Locale.US, "%d", activity.g_nCoin), FONT_NAME,
				20 * scaleFactor);
		lblCoin.setPosition(CGPoint.ccp(50 * scaleFactor, winSize.height - 20
				* scaleFactor));
		lblCoin.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(lblCoin);

		CCLabel lblDistance = CCLabel.makeLabel(String.format(Locale.US,
				"%d M", (int) activity.g_nDistance), FONT_NAME, 20
				* scaleFactor);
		lblDistance.setPosition(CGPoint.ccp(winSize.width - 50 * scaleFactor,
				winSize.height - 20 * scaleFactor));
		addChild(lblDistance);

		// BUTTONS
		ColorButton btnVideo = ColorButton.button("image/btns/btnVideo.png",
				this, "onVideo");
		btnVideo.setPosition(CGPoint.ccp(winSize.width / 3, winSize.height / 2
				+ 30 * scaleFactor));
		addChild(btnVideo);
		btnVideo.setScale(scaleFactor / 3);
		CCLabel lblVideo = CCLabel.makeLabel("Watch Ad", FONT_NAME, 24
				* scaleFactor);
		lblVideo.setPosition(CGPoint.ccp(winSize.width / 3, winSize.height / 2
				- 80 * scaleFactor));
		addChild(lblVideo);

		ColorButton btnCoin = ColorButton.button("image/btns/btnCoin.png",
				this, "onCoin");
		btnCoin.setPosition(CGPoint.ccp(winSize.width * 2 / 3, winSize.height
				/ 2 + 30 * scaleFactor));
		addChild(btnCoin);
		btnCoin.setScale(scaleFactor / 3);

		CCSprite spBtnCoin = CCSprite.sprite("image/utility/coin2.png");
		addChild(spBtnCoin);
		spBtnCoin.setScale(scaleFactor / 3);
		spBtnCoin.setPosition(CGPoint.ccp(winSize.width * 2 / 3,
				winSize.height / 2 - 80 * scaleFactor));
		// The icon is right-anchored and the label left-anchored at the same point, so the coin
		// and its number sit side by side around the button's x. The leading space in the label
		// keeps a gap between them.
		spBtnCoin.setAnchorPoint(CGPoint.ccp(1, 0.5f));

		CCLabel lblBtnCoin = CCLabel.makeLabel(" "
				+ (PirateSamurai.shared().g_nCoin / 2), FONT_NAME, 24
				* scaleFactor);
		lblBtnCoin.setPosition(CGPoint.ccp(winSize.width * 2 / 3, winSize.height
				/ 2 - 80 * scaleFactor));
		addChild(lblBtnCoin);
		lblBtnCoin.setAnchorPoint(CGPoint.ccp(0, 0.5f));

		ColorButton btnEnd = ColorButton.button("image/btns/btnEnd.png", this,
				"onEnd");
		btnEnd.setPosition(CGPoint.ccp(winSize.width * 0.9f, 60 * scaleFactor));
		addChild(btnEnd);
		btnEnd.setScale(scaleFactor / 3);
	}

	public void onVideo(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		// The listener is registered before showVideo so that a finished video reaches
		// onFinishVideo on this layer.
		PirateSamurai.shared().listener = this;
		PirateSamurai.shared().showVideo();
	}

	public void onCoin(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		// Not gated on the coin balance. The balance is halved with integer division, so 7 coins
		// become 3 and 0 stays 0.
		PirateSamurai.shared().g_nBlood = 1;
		PirateSamurai.shared().g_nCoin = PirateSamurai.shared().g_nCoin / 2;
		continueGame();
	}

	public void onEnd(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		CCDirector.sharedDirector().replaceScene(PirateGameOverScene.scene());
	}

	private void continueGame() {
		PirateSamurai.shared().firstGameOver = false;
		// For example, a step of 9 becomes 9·2/3 = 6. Multiplying before dividing keeps precision.
		PirateSamurai.shared().g_nDistanceStep = PirateSamurai.shared().g_nDistanceStep * 2 / 3;
		CCDirector.sharedDirector().replaceScene(
				PirateContinueVideoScene.scene());
	}

	@Override
	public void onFinishVideo() {
		// A full video restores 5 blood, the same as a fresh run started from the equip screen,
		// against the 1 blood bought with coins.
		PirateSamurai.shared().g_nBlood = 5;
		continueGame();
	}
}
