/*
 * Shop screen for buying ninjas: five ninja sprites form a carousel with the current choice always
 * centred, left and right buttons step through them, and a Buy button or a Sold badge shows
 * depending on ownership. layoutNinjas is the one refresh routine. It places the visible sprites,
 * switches between Buy and Sold, and updates the price, the description and the highlight image,
 * so each change to selectedNinja or to ownership is followed by a call to it. Buying deducts
 * coins on the shared game object, marks the ninja owned and makes it the selected one; without
 * enough coins the player is sent to the in-app purchase scene.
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

public class PirateNinjaBuyScene extends PirateBaseLayer {
	
	/**
	 * Five slot centres on one row; slot 2 is the middle and holds the selected ninja.
	 */
	private CGPoint [] positions = new CGPoint[5];
	/**
	 * Indexed by ninja number 0-4; the order stays fixed and only the position and visibility of
	 * each sprite change.
	 */
	private CCSprite [] spNinja = new CCSprite[5];
	
	/**
	 * Highlight kept on the middle slot; layoutNinjas swaps its frame to the selected ninja's _sel
	 * image rather than moving it.
	 */
	private CCSprite spSelected;
	/**
	 * Sits where btnBuy is and is shown in its place when the selected ninja is owned.
	 */
	private CCSprite spSold;
	private ColorButton btnBuy;
	private CCLabel lblPrice;
	
	private CCLabel lblCoin;
	
	/**
	 * Index of the centred ninja, clamped to 0-4 by onLeft and onRight.
	 */
	private int selectedNinja;
	
	private CCLabel lblStatement;
	
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		
		CCLayer layer = new PirateNinjaBuyScene();
		
		// add layer as a child to scene
		scene.addChild(layer);
		
		// return the scene
		return scene;
	}
	
	/**
	 * Order matters: initVariables fills the positions used by initSp, and layoutNinjas runs last
	 * because it uses btnBuy, spSold, lblPrice, lblStatement and spNinja, which initBtns and
	 * initSp create.
	 */
	public PirateNinjaBuyScene()
	{
		initVariables();
		initBG();
		initBtns();
		initSp();
		
		layoutNinjas();
	}
	
	private void initVariables()
	{
		positions[0] = CGPoint.ccp(winSize.width * 0.25f, winSize.height / 2 + scaleFactor * 40.0f);
		positions[1] = CGPoint.ccp(winSize.width * 0.35f, winSize.height / 2 + scaleFactor * 40.0f);
		positions[2] = CGPoint.ccp(winSize.width * 0.5f, winSize.height / 2 + scaleFactor * 40.0f);
		positions[3] = CGPoint.ccp(winSize.width * 0.65f, winSize.height / 2 + scaleFactor * 40.0f);
		positions[4] = CGPoint.ccp(winSize.width * 0.75f, winSize.height / 2 + scaleFactor * 40.0f);
	}
	
	private void initBG()
	{
		CCSprite spBG = CCSprite.sprite("image/menu/bgScroll.jpg");
		spBG.setScale(scaleFactor / 3.0f);
		spBG.setPosition(CGPoint.ccp(winSize.width / 2.0f, winSize.height / 2.0f));
		addChild(spBG);
	}
	
	private void initBtns()
	{
		ColorButton btnBack = ColorButton.button("image/btns/btnBack.png",this,"onBack");
		btnBack.setPosition(CGPoint.ccp(winSize.width * 0.1f, scaleFactor * 40.0f));
		btnBack.setScale(scaleFactor / 3.0f);
		addChild(btnBack);

		ColorButton btnLeft = ColorButton.button("image/btns/btnLeft.png",this,"onLeft");
		btnLeft.setPosition(CGPoint.ccp(winSize.width * 0.1f, winSize.height / 2 + scaleFactor * 40.0f));
		btnLeft.setScale(scaleFactor / 3.0f);
		addChild(btnLeft);
		
		ColorButton btnRight = ColorButton.button("image/btns/btnRight.png",this,"onRight");
		btnRight.setPosition(CGPoint.ccp(winSize.width * 0.9f, winSize.height / 2 + scaleFactor * 40.0f));
		btnRight.setScale(scaleFactor / 3.0f);
		addChild(btnRight);
		
		ColorButton btnBuy = ColorButton.button("image/btns/btnBuy.png",this,"onBuy");
		btnBuy.setPosition(CGPoint.ccp(winSize.width * 0.9f, 60 * scaleFactor));
		btnBuy.setScale(scaleFactor / 3.0f / 1.2f);
		addChild(btnBuy);
		// The local variable hides the field, so this assignment is what lets layoutNinjas reach
		// the button.
		this.btnBuy = btnBuy;
	}
	
	private void initSp()
	{
		for(int i = 0; i < 5; i++){
			// Locale.US keeps the digits in the file name ASCII whatever the device locale; images
			// are numbered from 1, so index i loads ninja(i+1).
			CCSprite sp = CCSprite.sprite(String.format(Locale.US ,"image/utility/ninja%d.png", i + 1));
			sp.setScale(scaleFactor / 3.0f / 1.2f);
			addChild(sp);
			
			spNinja[i] = sp;
		}
		
		// The carousel always opens on the first ninja; the selection used for play is not read
		// here.
		selectedNinja = 0;
		
		spSelected = CCSprite.sprite("image/utility/ninja" + (selectedNinja + 1) + "_sel.png");
		spSelected.setPosition(positions[2]);
		spSelected.setScale(scaleFactor / 3.0f / 1.2f);
		addChild(spSelected);
		
		spSold = CCSprite.sprite("image/btns/btnSold.png");
		spSold.setPosition(CGPoint.ccp(winSize.width * 0.9f, 60 * scaleFactor));
		spSold.setScale(scaleFactor / 3.0f / 1.2f);
		addChild(spSold);

		lblPrice = CCLabel.makeLabel(" ", FONT_NAME, 20 * scaleFactor);
		lblPrice.setColor(ccColor3B.ccYELLOW);
		lblPrice.setPosition(CGPoint.ccp(positions[2].x, positions[2].y + 50 * scaleFactor));
		addChild(lblPrice);
		
		CCSprite spCoin = CCSprite.sprite("image/game_bg/gold_coin.png");
		spCoin.setPosition(CGPoint.ccp(winSize.width * 0.1f, winSize.height - 40.0f * scaleFactor));
		spCoin.setAnchorPoint(CGPoint.ccp(1.0f, 0.5f));
		spCoin.setScale(scaleFactor / 3.0f);
		addChild(spCoin);
		
		lblCoin = CCLabel.makeLabel(String.format(Locale.US, "%d", activity.g_nTotalCoin), FONT_NAME, 30 * scaleFactor);
		lblCoin.setAnchorPoint(CGPoint.ccp(0.0f, 0.5f));
		// The coin icon is anchored on its right edge and the label on its left edge at the same
		// point, so the number starts where the icon ends.
		lblCoin.setPosition(spCoin.getPosition());
		addChild(lblCoin);
		
		lblStatement = CCLabel.makeLabel(" ", FONT_NAME, 30 * scaleFactor);
		addChild(lblStatement);
		lblStatement.setPosition(CGPoint.ccp(winSize.width / 2.0f, winSize.height / 2.0f - 40.0f * scaleFactor));

	}
	
	public void onBack(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		CCDirector.sharedDirector().replaceScene(PirateShopScene.scene());
	}
	
	public void onLeft(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		// At the left end the index is put back to 0 and the layout is left as it was, though the
		// click still plays.
		selectedNinja--;
		if(selectedNinja < 0)
			selectedNinja = 0;
		else{
			layoutNinjas();
		}
	}
	
	public void onRight(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		selectedNinja++;
		// Clamped at 4, the last ninja, with no relayout when stepping past it.
		if(selectedNinja >= 5)
			selectedNinja = 4;
		else{
			layoutNinjas();
		}
	}
	
	public void onBuy(Object sender)
	{
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
		
		final PirateSamurai pirateSamurai = PirateSamurai.shared();
		
		// A price equal to the coin total is enough and leaves 0 coins; for example, 300 coins
		// buys a ninja priced 300.
		if(pirateSamurai.g_nNinjaPrice[selectedNinja] <= pirateSamurai.g_nTotalCoin){
			pirateSamurai.g_nTotalCoin -= pirateSamurai.g_nNinjaPrice[selectedNinja];
			pirateSamurai.g_bNinjaState[selectedNinja] = 1;
			
			lblCoin.setString(String.format(Locale.US, "%d", pirateSamurai.g_nTotalCoin));
			// Buying also makes this ninja the one used in play.
			pirateSamurai.g_nSelectedNinja = selectedNinja;
			
			// The relayout now shows Sold, hides and disables Buy, and blanks the price for this
			// ninja.
			layoutNinjas();
		}
		else{
			// not enough coins: go to the in-app purchase scene
			CCDirector.sharedDirector().replaceScene(PirateIabScene.scene());
		}
	}
	
	private void layoutNinjas()
	{
		// show the selected ninja in the middle slot with up to two neighbours on each side
		for(int i = 0; i < 5; i++){
				// Example with selectedNinja 0: ninjas 0, 1 and 2 go to slots 2, 3 and 4 through
				// posIndex = i - 0 + 2, and ninjas 3 and 4 are hidden because i - selectedNinja
				// exceeds 2; with 4 selected, ninjas 2-4 fill slots 0-2. The two tests keep
				// posIndex within 0-4.
				if(selectedNinja - i > 2) {
					spNinja[i].setVisible(false);
				}
				else if(i - selectedNinja > 2) {
					spNinja[i].setVisible(false);
				}
				else {
					spNinja[i].setVisible(true);
					int posIndex = i - selectedNinja + 2;
					spNinja[i].setPosition(positions[posIndex]);
				}
		}
		
		final PirateSamurai pirateSamurai = PirateSamurai.shared();
		if(pirateSamurai.g_bNinjaState[selectedNinja] == 1){
			spSold.setVisible(true);
			btnBuy.setVisible(false);
			btnBuy.setIsEnable(false);
			lblPrice.setString(" ");
		}else{
			spSold.setVisible(false);
			btnBuy.setVisible(true);
			btnBuy.setIsEnable(true);
			
			lblPrice.setString(String.format(Locale.US, "%d", pirateSamurai.g_nNinjaPrice[selectedNinja]));
		}
		
		lblStatement.setString(activity.g_strNinja[selectedNinja]);
		
		// A new sprite is made only to borrow its frame for the highlight, which stays in the
		// middle slot.
		spSelected.setDisplayFrame(CCSprite.sprite("image/utility/ninja" + (selectedNinja + 1) + "_sel.png").displayedFrame());
	}
}
