/*
 * Walks the shops from the main menu by taps at fixed points and checks the coin total, the
 * owned-state arrays, the selected item and the texts shown. A purchase the coins cannot cover
 * opens the in-app billing scene and changes nothing. Coin packs are credited only when the
 * billing client answers that they were bought.
 */
package com.galbenix.PirateSamurai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.galbenix.PirateSamurai.scene.PirateIabScene;
import com.galbenix.PirateSamurai.scene.PirateNinjaBuyScene;
import com.galbenix.PirateSamurai.scene.PirateScrollBuyScene;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

public class ShopTest extends GameTestBase {

	@Test
	public void scrollShopBrowsesToItsEndsAndBuysWithEnoughCoinsOnly() {
		// 400 coins covers the first scroll's price of 300 and leaves too little for the next
		// purchase.
		activity.g_nTotalCoin = 400;
		tap(273, 320);
		tap(273, 320);
		layer(PirateScrollBuyScene.class);
		assertTrue(texts().contains(activity.g_strScroll[0]));
		assertTrue(texts().contains("300"));
		// A left tap on the first scroll and six right taps from it show that browsing stops at
		// both ends.
		tap(228, 400);
		assertTrue(texts().contains(activity.g_strScroll[0]));
		for (int i = 0; i < 6; i++)
			tap(910, 400);
		assertTrue(texts().contains(activity.g_strScroll[5]));
		for (int i = 0; i < 5; i++)
			tap(228, 400);

		// Buying takes 300 of the 400 coins, marks scroll 0 owned and selects it; the price label
		// is replaced by the new total.
		tap(1024, 120);
		assertEquals(100, activity.g_nTotalCoin);
		assertEquals(1, activity.g_bScrollState[0]);
		assertEquals(0, activity.g_nSelectedScroll);
		assertTrue(texts().contains("100"));
		assertFalse(texts().contains("300"));
		// sold: the buy button no longer answers
		tap(1024, 120);
		assertEquals(100, activity.g_nTotalCoin);

		// With only 100 coins left, buying scroll 1 opens the billing scene, charges nothing and
		// does not mark it owned.
		tap(910, 400);
		tap(1024, 120);
		layer(PirateIabScene.class);
		assertEquals(100, activity.g_nTotalCoin);
		assertEquals(0, activity.g_bScrollState[1]);
	}

	@Test
	public void ninjaShopShowsTheFirstNinjaSoldAndBuysAnother() {
		activity.g_nTotalCoin = 1200;
		tap(273, 320);
		tap(569, 320);
		layer(PirateNinjaBuyScene.class);
		// The first ninja shows the sold badge from the start, and a left tap stays on it.
		CCSprite sold = sprites(layer(), "image/btns/btnSold.png").get(0);
		assertTrue(sold.getVisible());
		tap(114, 400);
		assertTrue(texts().contains(activity.g_strNinja[0]));

		// Ninja 1 costs 1000; buying it leaves 200, owns and selects it, and shows the same badge
		// sprite again.
		tap(1024, 400);
		assertFalse(sold.getVisible());
		assertTrue(texts().contains("1000"));
		tap(1024, 120);
		assertEquals(200, activity.g_nTotalCoin);
		assertEquals(1, activity.g_bNinjaState[1]);
		assertEquals(1, activity.g_nSelectedNinja);
		assertTrue(sold.getVisible());

		for (int i = 0; i < 4; i++)
			tap(1024, 400);
		assertTrue(texts().contains(activity.g_strNinja[4]));
		// With 200 coins, the buy on ninja 4 opens the billing scene and leaves it unowned.
		tap(1024, 120);
		layer(PirateIabScene.class);
		assertEquals(0, activity.g_bNinjaState[4]);
	}

	@Test
	public void coinPacksAddTheirCoinsOnlyWhenBillingAnswersBought() {
		tap(273, 320);
		tap(865, 320);
		layer(PirateIabScene.class);
		// While billing answers "not bought", none of the three packs adds coins.
		tap(216, 414);
		tap(569, 414);
		tap(910, 414);
		assertEquals(0, activity.g_nTotalCoin);

		// The packs add 10000, 30000 and 100000 coins.
		BillingClient.setTestAnswersBought(true);
		try {
			tap(216, 414);
			assertEquals(10000, activity.g_nTotalCoin);
			tap(569, 414);
			assertEquals(40000, activity.g_nTotalCoin);
			tap(910, 414);
			assertEquals(140000, activity.g_nTotalCoin);
		} finally {
			// The billing answer is static, so it is reset even when an assert fails, leaving
			// later tests answered "not bought".
			BillingClient.setTestAnswersBought(false);
		}
	}
}
