/*
 * Builds the end-of-run screen: it submits the run's distance and best combo, then counts the
 * run's coins into the saved total while three timed bonus rows add distance, combo and scroll
 * points. All state lives in fields on the shared activity (g_nCoin, g_nTotalCoin, g_nDistance and
 * others), which the count-up, the bonus callbacks and the buttons read and write in turn.
 * initLabels must run before any bonus, because the bonuses and updateCoin all write to the two
 * coin labels it creates. The navigation buttons only appear after the last bonus, and each one
 * folds any uncounted coins into the total before changing scene.
 */
package com.galbenix.PirateSamurai.scene;

import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;
import com.galbenix.PirateSamurai.PirateSamurai;
import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.node.ColorButton;

import java.util.Locale;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PirateGameOverScene extends PirateBaseLayer
{
	/**
	 * Wraps a fresh layer in its own scene for CCDirector.replaceScene; this interstitial request
	 * runs before the constructor makes its own requests.
	 */
	public static CCScene scene()
	{
		Chartboost.showInterstitial("Game Over");

        CCScene scene = CCScene.node();
        CCLayer layer = new PirateGameOverScene();
        scene.addChild(layer);

        return scene;
	}
	
	/**
	 * Ads are requested first. Then the run's truncated distance and g_nMaxCombo are submitted,
	 * before the screen adds any bonus to the coin total.
	 */
	public PirateGameOverScene()
	{
		Chartboost.showInterstitial("Game Over");
		AppLovinInterstitialAd.show(activity);
		
		
		activity.submitScore((int)activity.g_nDistance);
		activity.submitCombo(activity.g_nMaxCombo);
		initBG();
		
		initLabels();
		initSprites();
	}
	
	private void initBG()
	{
		CCSprite spBG = CCSprite.sprite("image/menu/bgOver.jpg");
		spBG.setScale(scaleFactor / 3);
		spBG.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		addChild(spBG);
	}
	/**
	 * The earned label shows g_nCoin as it drains. The total label is rewritten both by updateCoin
	 * and by each bonus callback, so both must exist before either starts.
	 */
	CCLabel	lblCoinEarned;
	CCLabel	lblCoinTotal;
	
	/**
	 * Scheduler callback started in initLabels. Each call moves one coin from g_nCoin to
	 * g_nTotalCoin and refreshes both labels, and once g_nCoin is zero or below it unschedules
	 * itself. For example, 3 earned coins and a total of 40 become 0 and 43 after three calls, and
	 * the fourth call stops the timer.
	 */
	public void updateCoin(float dt)
	{
		if(activity.g_nCoin <= 0)
			unschedule("updateCoin");
		else
		{
			activity.g_nCoin--;
			activity.g_nTotalCoin++;
			lblCoinEarned.setString(String.format(Locale.US, "%d", activity.g_nCoin));
			lblCoinTotal.setString(String.format(Locale.US, "%d", activity.g_nTotalCoin));
		}
	}
	
	private void initLabels()
	{
		lblCoinEarned = CCLabel.makeLabel(String.format(Locale.US, "%d", activity.g_nCoin), FONT_NAME, 36 * scaleFactor);
		addChild(lblCoinEarned);
		lblCoinEarned.setPosition(CGPoint.ccp(45 * scaleFactor, winSize.height / 2 + 135 * scaleFactor));
		lblCoinEarned.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		
		
		lblCoinTotal = CCLabel.makeLabel(String.format(Locale.US, "%d", activity.g_nTotalCoin), FONT_NAME, 36 * scaleFactor);
		addChild(lblCoinTotal);
		lblCoinTotal.setPosition(CGPoint.ccp(55 * scaleFactor, winSize.height / 2 - 127 * scaleFactor));
		lblCoinTotal.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		
		// The method is named by string here and in unschedule, so renaming updateCoin means
		// changing both strings.
		schedule("updateCoin", 0.002f);
		
		CCCallFuncN callDistance = CCCallFuncN.action(this, "onDistanceBonus");
		CCCallFuncN callCombo = CCCallFuncN.action(this, "onComboBonus");
		CCCallFuncN callScroll = CCCallFuncN.action(this, "onScrollBonus");
		CCCallFuncN callBtns = CCCallFuncN.action(this, "initBtns");
		CCDelayTime  delay = CCDelayTime.action(0.5f);
		
		// Each step waits 0.5 s after the previous one: distance at 0.5 s, combo at 1.0 s, scroll
		// at 1.5 s and buttons at 2.0 s, while the coin count-up runs alongside. The delay is
		// copied so that each slot in the sequence gets its own action instance.
		CCSequence seq = CCSequence.actions(delay.copy(), callDistance, delay.copy(), callCombo, delay.copy(), callScroll, delay.copy(), callBtns);
		runAction(seq);
	}
	
	/**
	 * Shows the distance row and adds a tenth of the distance to the total. With g_nDistance 1234
	 * the row reads 1234M and +123.
	 */
	public void onDistanceBonus(Object sender)
	{
		CCLabel lblDistance = CCLabel.makeLabel("DISTANCE", FONT_NAME, 28 * scaleFactor);
		lblDistance.setPosition(CGPoint.ccp(winSize.width * 0.2f, winSize.height / 2 + 100 * scaleFactor));
		lblDistance.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(lblDistance, 5);
		
		CCLabel lblDisValue = CCLabel.makeLabel(String.format(Locale.US, "%dM",(int) activity.g_nDistance), FONT_NAME, 24 * scaleFactor);
		lblDisValue.setPosition(CGPoint.ccp(winSize.width * 0.6f, winSize.height / 2 + 100 * scaleFactor));
		lblDisValue.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(lblDisValue);
		
		CCLabel lblDisScore = CCLabel.makeLabel(String.format(Locale.US, "+%d",(int)(activity.g_nDistance) / 10), FONT_NAME, 20 * scaleFactor);
		lblDisScore.setPosition(CGPoint.ccp(winSize.width * 0.85f, winSize.height / 2 + 100 * scaleFactor));
		lblDisScore.setColor(ccColor3B.ccYELLOW);
		lblDisScore.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(lblDisScore);
		
		// The float tenth is added, and the compound assignment narrows the sum back to the
		// integer total, so 500 + 123.4 stores 623.
		activity.g_nTotalCoin += activity.g_nDistance / 10.0f;
		
		lblCoinTotal.setString(String.format(Locale.US, "%d", activity.g_nTotalCoin));
	}
	
	/**
	 * Shows the best combo and adds ten coins per combo step: a g_nMaxCombo of 7 shows 7 and +70
	 * and raises the total by 70.
	 */
	public void onComboBonus(Object sender)
	{
		CCLabel lblCombo = CCLabel.makeLabel("COMBO", FONT_NAME, 28 * scaleFactor);
		lblCombo.setPosition(CGPoint.ccp(winSize.width * 0.2f, winSize.height / 2 + 65 * scaleFactor));
		lblCombo.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(lblCombo);
		
		CCLabel lblComboValue = CCLabel.makeLabel(String.format(Locale.US, "%d",activity.g_nMaxCombo), FONT_NAME, 24 * scaleFactor);
		lblComboValue.setPosition(CGPoint.ccp(winSize.width * 0.6f, winSize.height / 2 + 65 * scaleFactor));
		lblComboValue.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(lblComboValue);
		
		CCLabel lblComboScore = CCLabel.makeLabel(String.format(Locale.US, "+%d",activity.g_nMaxCombo * 10), FONT_NAME, 20 * scaleFactor);
		lblComboScore.setPosition(CGPoint.ccp(winSize.width * 0.85f, winSize.height / 2 + 65 * scaleFactor));
		lblComboScore.setColor(ccColor3B.ccYELLOW);
		addChild(lblComboScore);
		lblComboScore.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		
		activity.g_nTotalCoin += activity.g_nMaxCombo * 10;
		
		lblCoinTotal.setString(String.format(Locale.US, "%d", activity.g_nTotalCoin));
	}
	
	/**
	 * Pays a sixth of the distance only when g_bScroll is false and g_nSelectedScroll is zero or
	 * more; in every other case the row still appears with +0. For example, a distance of 600
	 * gives +100.
	 */
	public void onScrollBonus(Object sender)
	{
		CCLabel lblScroll = CCLabel.makeLabel("NO SCROLL", FONT_NAME, 28 * scaleFactor);
		lblScroll.setPosition(CGPoint.ccp(winSize.width * 0.2f, winSize.height / 2 + 30 * scaleFactor));
		lblScroll.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(lblScroll);
		
		int scrollPoint = 0;
		if(!activity.g_bScroll && activity.g_nSelectedScroll >= 0)
			scrollPoint = (int)(activity.g_nDistance / 6);
		
		CCLabel lblScrollScore = CCLabel.makeLabel(String.format(Locale.US, "+%d",scrollPoint), FONT_NAME, 20 * scaleFactor);
		lblScrollScore.setPosition(CGPoint.ccp(winSize.width * 0.85f, winSize.height / 2 + 30 * scaleFactor));
		lblScrollScore.setColor(ccColor3B.ccYELLOW);
		addChild(lblScrollScore);
		lblScrollScore.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		
		activity.g_nTotalCoin += scrollPoint;
		
		lblCoinTotal.setString(String.format(Locale.US, "%d", activity.g_nTotalCoin));
	}
	
	/**
	 * The coin icons sit just left of the two coin labels, at the same heights used in initLabels:
	 * coin2 beside the earned label at +135 and coin1 beside the total at -127, both scaled.
	 */
	private void initSprites()
	{
		CCSprite spCoin1 = CCSprite.sprite("image/utility/coin1.png");
		addChild(spCoin1);
		spCoin1.setScale(scaleFactor / 3);
		spCoin1.setPosition(CGPoint.ccp(29 * scaleFactor, winSize.height / 2 - 127 * scaleFactor));
		
		CCSprite spCoin2 = CCSprite.sprite("image/utility/coin2.png");
		addChild(spCoin2);
		spCoin2.setScale(scaleFactor / 3);
		spCoin2.setPosition(CGPoint.ccp(29 * scaleFactor, winSize.height / 2 + 135 * scaleFactor));
		
		CCSprite spBag = CCSprite.sprite("image/utility/collection.png");
		addChild(spBag);
		spBag.setPosition(CGPoint.ccp(winSize.width * 0.15f, winSize.height /2 - 70 * scaleFactor));
		spBag.setScale(scaleFactor / 3);
	}

	/**
	 * Run by the sequence only after all three bonuses, so no button can leave the screen before
	 * the bonuses are in the total. Each button and its caption share an x position of 0.4, 0.65
	 * or 0.9 of the width.
	 */
	public void initBtns(Object sender)
	{
		ColorButton btnMenu = ColorButton.button("image/btns/btnMenu.png", this, "onMenu");
		btnMenu.setPosition(winSize.width * 0.4f, winSize.height / 2 - 60 * scaleFactor);
		addChild(btnMenu);
		btnMenu.setScale(scaleFactor / 3);
		
		ColorButton btnShop = ColorButton.button("image/btns/btnShop.png", this, "onShop");
		btnShop.setPosition(CGPoint.ccp(winSize.width * 0.65f, winSize.height / 2 - 60 * scaleFactor));
		addChild(btnShop);
		btnShop.setScale(scaleFactor / 3);
		
		ColorButton btnRetry = ColorButton.button("image/btns/btnRetry.png", this, "onRetry");
		btnRetry.setPosition(CGPoint.ccp(winSize.width * 0.9f, winSize.height / 2 - 60 * scaleFactor));
		addChild(btnRetry);
		btnRetry.setScale(scaleFactor / 3);
		
		CCLabel lblHome  = CCLabel.makeLabel("HOME", FONT_NAME, 32 * scaleFactor);
		addChild(lblHome);
		lblHome.setPosition(CGPoint.ccp(winSize.width * 0.4f, winSize.height / 2 - 120 * scaleFactor));
		
		CCLabel lblShop  = CCLabel.makeLabel("SHOP", FONT_NAME, 32 * scaleFactor);
		addChild(lblShop);
		lblShop.setPosition(CGPoint.ccp(winSize.width * 0.65f, winSize.height / 2 - 120 * scaleFactor));
		
		CCLabel lblRetry  = CCLabel.makeLabel("RETRY", FONT_NAME, 32 * scaleFactor);
		addChild(lblRetry);
		lblRetry.setPosition(CGPoint.ccp(winSize.width * 0.9f, winSize.height / 2 - 120 * scaleFactor));
	}
	
	/**
	 * Coins the count-up has not yet moved are added to the total, and g_nCoin is zeroed before
	 * switching scenes, so none are lost and none are counted twice.
	 */
	public void onMenu(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		activity.g_nTotalCoin += activity.g_nCoin;
		activity.g_nCoin = 0;
		CCDirector.sharedDirector().replaceScene(PirateMenuScene.scene());
	}
	
	/**
	 * Same coin handover as onMenu, then opens the shop.
	 */
	public void onShop(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		activity.g_nTotalCoin += activity.g_nCoin;
		activity.g_nCoin = 0;
		CCDirector.sharedDirector().replaceScene(PirateShopScene.scene());
	}
	
	public void onRetry(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		// Per-run state is reset before the game scene is built, so the new run starts from zero
		// with g_nBlood at 5. Coins the count-up has not moved yet go into g_nTotalCoin first.
		activity.g_nDistance = 0;
		activity.g_nCombo = 0;
		activity.g_nLastAttackTime = 0;
		activity.g_nMaxCombo = 0;
		activity.g_nTotalCoin += activity.g_nCoin;
		activity.g_nCoin = 0;
		activity.g_nBlood = 5;
		PirateSamurai.shared().g_nDistanceStep = 0;
		PirateSamurai.shared().firstGameOver = true;
		CCDirector.sharedDirector().replaceScene(PirateGameScene.scene());
	}
}
