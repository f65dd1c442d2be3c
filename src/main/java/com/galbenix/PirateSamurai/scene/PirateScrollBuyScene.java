/*
 * A shop screen where the player browses six scrolls in a sliding row and buys them with coins.
 * The constructor builds the slot positions, background, buttons and sprites, then calls
 * layoutScrolls. layoutScrolls places the scrolls around the selected one and shows either the
 * price and buy button or the sold marker. It must run after initBtns and initSp because it uses
 * btnBuy, spSold, lblPrice and lblStatement. Buying changes the coin total, ownership flags and
 * equipped scroll on PirateSamurai.shared(); when coins are short the player is sent to
 * PirateIabScene instead.
 */
package com.galbenix.PirateSamurai.scene;

import com.galbenix.PirateSamurai.PirateSamurai;
import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.node.ColorButton;

import java.util.Locale;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PirateScrollBuyScene extends PirateBaseLayer {

	/**
	 * Five display slots; slot 2 is the centre where the selected scroll sits, and scroll i goes
	 * to slot i - selectedScroll + 2.
	 */
	private CGPoint []positions = new CGPoint[5];
	/**
	 * One sprite per scroll, indexed the same way as the shared price, ownership and description
	 * arrays.
	 */
	private CCSprite []spScroll = new CCSprite[6];
	private CCSprite spSold;
	private CCLabel lblPrice;
	private ColorButton btnBuy;
	private CCLabel lblStatement;
	
	/**
	 * Index of the scroll currently in the centre, kept within 0..5 by onLeft and onRight.
	 */
	private int selectedScroll;
	private CCLabel lblCoin;

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new PirateScrollBuyScene();
		scene.addChild(layer);
		return scene;
	}
	
	public PirateScrollBuyScene() {

		initVariables();
		initBG();
		initBtns();
		initSp();
		// Layout runs last because it reads every node created by the steps above.
		layoutScrolls();
	}
	
	private void initVariables() {
		positions[0] = CGPoint.ccp(winSize.width * .3f, winSize.height / 2 + 40 * scaleFactor);
		positions[1] = CGPoint.ccp(winSize.width * .35f, winSize.height / 2 + 40 * scaleFactor);
		positions[2] = CGPoint.ccp(winSize.width * .5f, winSize.height / 2 + 40 * scaleFactor);
		positions[3] = CGPoint.ccp(winSize.width * .65f, winSize.height / 2 + 40 * scaleFactor);
		positions[4] = CGPoint.ccp(winSize.width * .7f, winSize.height / 2 + 40 * scaleFactor);
	}
	
	private void initBG() {
		
		CCSprite spBG = CCSprite.sprite("image/menu/bgScroll.jpg");
		spBG.setScale(scaleFactor / 3);
		spBG.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		addChild(spBG);
	}
	

	private void initBtns() {
		
		// Back
		ColorButton btnBack = ColorButton.button("image/btns/btnBack.png", this, "onBack");
		btnBack.setPosition(CGPoint.ccp(winSize.width * .1f, scaleFactor * 40));
		btnBack.setScale(scaleFactor / 3);
		addChild(btnBack);
		
		// Left
		ColorButton btnLeft = ColorButton.button("image/btns/btnLeft.png", this, "onLeft");
		btnLeft.setPosition(CGPoint.ccp(winSize.width * .2f, winSize.height / 2 + scaleFactor * 40));
		btnLeft.setScale(scaleFactor / 3);
		addChild(btnLeft);
		
		// right
		ColorButton btnRight = ColorButton.button("image/btns/btnRight.png", this, "onRight");
		btnRight.setPosition(CGPoint.ccp(winSize.width * .8f, winSize.height / 2 + scaleFactor * 40));
		btnRight.setScale(scaleFactor / 3);
		addChild(btnRight);
		
		// buy
		ColorButton btnBuy = ColorButton.button("image/btns/btnBuy.png", this, "onBuy");
		btnBuy.setPosition(CGPoint.ccp(winSize.width * .9f, 60*scaleFactor));
		btnBuy.setScale(scaleFactor / 3 / 1.2f);
		addChild(btnBuy);
		// The local variable hides the field, so the button is stored here explicitly for
		// layoutScrolls to show, hide and disable.
		this.btnBuy = btnBuy;
	}
	

	private void initSp() {

		// Sprites are only created and scaled here; layoutScrolls gives them positions and
		// visibility.
		for(int i=0;i<6;i++) {
			
			CCSprite sp = CCSprite.sprite(String.format(Locale.US, "image/utility/scroll%d.png", i+1));
			sp.setScale(scaleFactor / 3 / 1.2f);
			addChild(sp);
			spScroll[i] = sp;
		}		
		
		// The selection frame never moves: the scrolls slide under it, so it always marks the
		// centre slot.
		CCSprite spSelected = CCSprite.sprite("image/utility/scrollSelected.png");
		spSelected.setPosition(positions[2]);
		spSelected.setScale(scaleFactor / 3 / 1.2f);
		addChild(spSelected);
		// The browser always starts on the first scroll, not on the equipped one.
		selectedScroll = 0;
		
		// Sits exactly where btnBuy is, and layoutScrolls shows only one of the two at a time.
		spSold = CCSprite.sprite("image/btns/btnSold.png");
		spSold.setPosition(CGPoint.ccp(winSize.width * .9f, 60*scaleFactor));
		spSold.setScale(scaleFactor / 3 / 1.2f);
		addChild(spSold);
		
		lblPrice = CCLabel.makeLabel(" ", FONT_NAME, 20 * scaleFactor);
		lblPrice.setColor(ccColor3B.ccYELLOW);
		lblPrice.setPosition(CGPoint.ccp(positions[2].x, positions[2].y + 50 * scaleFactor));
		addChild(lblPrice);
		
		CCSprite spCoin = CCSprite.sprite("image/game_bg/gold_coin.png");
		spCoin.setPosition(CGPoint.ccp(winSize.width * .1f, winSize.height - 40 * scaleFactor));
		spCoin.setAnchorPoint(CGPoint.ccp(1.0f, 0.5f));
		spCoin.setScale(scaleFactor / 3);
		addChild(spCoin);
		
		// The icon is anchored on its right edge and the label on its left edge at the same point,
		// so the number starts where the coin ends.
		lblCoin = CCLabel.makeLabel(String.format(Locale.US, "%d", activity.g_nTotalCoin), FONT_NAME, 30*scaleFactor);
		lblCoin.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		lblCoin.setPosition(spCoin.getPosition());
		addChild(lblCoin);
		
		lblStatement = CCLabel.makeLabel(" ", FONT_NAME, 30*scaleFactor);
		addChild(lblStatement);
		lblStatement.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2 - 40*scaleFactor));
	}
	

	public void onBack(Object sender) {
		
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		CCDirector.sharedDirector().replaceScene(PirateShopScene.scene());
	}
	
	public void onLeft(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		// Stepping left from scroll 0 clamps back to 0 and skips the relayout, because nothing has
		// changed.
		selectedScroll--;
		if(selectedScroll < 0)
			selectedScroll = 0;
		else {
			layoutScrolls();
		}
	}
	public void onRight(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		selectedScroll++;
		// Stepping right from scroll 5 clamps back to 5, so the selection never goes past the last
		// scroll.
		if(selectedScroll >= 6)
			selectedScroll = 5;
		else {
			layoutScrolls();
		}
	}
	public void onBuy(Object sender) {
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		PirateSamurai pirateSamurai = PirateSamurai.shared();
		// A price equal to the coin total is enough; for example, 500 coins buys a 500-coin scroll
		// and leaves 0.
		if(pirateSamurai.g_nScrollPrice[selectedScroll] <= pirateSamurai.g_nTotalCoin) {
		
			pirateSamurai.g_nTotalCoin -= pirateSamurai.g_nScrollPrice[selectedScroll];
			// Marks the scroll as owned and equips it, so the relayout that follows shows the sold
			// marker for it.
			pirateSamurai.g_bScrollState[selectedScroll] = 1;
			lblCoin.setString(String.format(Locale.US, "%d", pirateSamurai.g_nTotalCoin));
			pirateSamurai.g_nSelectedScroll = selectedScroll;
			layoutScrolls();
		}
		else {
			// Not enough coins opens the purchase scene instead of buying.
			CCDirector.sharedDirector().replaceScene(PirateIabScene.scene());
		}
	}


	private void layoutScrolls() {
		
		for(int i=0;i<6;i++) {
			// Scrolls more than two places from the selection are hidden. For example, with
			// selectedScroll 3, scroll 0 is hidden because 3 - 0 = 3, and scrolls 1 to 5 fill
			// slots 0 to 4.
			if(selectedScroll - i > 2) {
				
				spScroll[i].setVisible(false);
			}
			else if(i - selectedScroll > 2) {
				
				spScroll[i].setVisible(false);
			}
			else {
				
				spScroll[i].setVisible(true);
				
				int posIndex = i - selectedScroll + 2;
				spScroll[i].setPosition(positions[posIndex]);
			}
		}
		
		PirateSamurai pirateSamurai = PirateSamurai.shared();
		// An owned scroll shows the sold marker, disables the buy button and blanks the price;
		// otherwise the buy button and its price are shown.
		if(pirateSamurai.g_bScrollState[selectedScroll] == 1) {
			
			spSold.setVisible(true);
			btnBuy.setVisible(false);
			btnBuy.setIsEnable(false);
			
			lblPrice.setString(" ");
		}
		else {
		
			spSold.setVisible(false);
			btnBuy.setVisible(true);
			btnBuy.setIsEnable(true);
			
			lblPrice.setString(String.format(Locale.US, "%d", pirateSamurai.g_nScrollPrice[selectedScroll]));
		}
		
		// The description always follows the selected scroll, whether or not it is owned.
		lblStatement.setString(activity.g_strScroll[selectedScroll]);
	}

}
