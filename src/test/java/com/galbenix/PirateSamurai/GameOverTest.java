/*
 * Checks the game-over board. The run's coins move into g_nTotalCoin over time. Then a distance
 * bonus of a tenth of the distance, a combo bonus and a bonus for an equipped but unused scroll
 * are shown and added, and only after that do the three buttons appear. The buttons lead to the
 * menu, whose leaderboard lists the submitted scores, to the shop, and to a new run that starts
 * with its counters reset.
 */
package com.galbenix.PirateSamurai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galbenix.PirateSamurai.scene.PirateGameOverScene;
import com.galbenix.PirateSamurai.scene.PirateGameScene;
import com.galbenix.PirateSamurai.scene.PirateMenuScene;
import com.galbenix.PirateSamurai.scene.PirateShopScene;
import com.galbenix.node.ColorButton;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameOverTest extends GameTestBase {

	/**
	 * Skips the run and shows the board with whatever fields the test has set.
	 */
	private void gameOver() {
		CCDirector.sharedDirector().replaceScene(PirateGameOverScene.scene());
		idle(50);
	}

	@Test
	public void theRunGoesToTheBoardItsCoinsThenBonusesCountIntoTheTotalThenTheButtonsShow() {
		startRun();
		activity.g_nCoin = 50;
		activity.g_nBlood = 1;
		activity.g_nMaxCombo = 3;
		activity.g_nCombo = 2;
		playUntilTheRunEnds();
		layer(PirateGameOverScene.class);
		int distance = (int) activity.g_nDistance;
		assertTrue(distance > 0);

		idle(200);
		assertTrue(activity.g_nCoin > 0 && activity.g_nCoin < 50);
		// Coins only move, so the run's coins and the total still sum to 50.
		assertEquals(50, activity.g_nCoin + activity.g_nTotalCoin);
		assertFalse(texts().contains("DISTANCE"));
		idle(350);
		assertTrue(texts().contains(distance + "M"));
		assertTrue(texts().contains("+" + distance / 10));
		assertFalse(texts().contains("COMBO"));
		idle(500);
		assertTrue(texts().contains("+30"));
		idle(500);
		assertTrue(texts().contains("NO SCROLL"));
		// For example, 123 m gives 50 + 12 + 30 = 92.
		assertEquals(50 + distance / 10 + 30, activity.g_nTotalCoin);
		assertEquals(0, nodes(layer(), ColorButton.class).size());
		idle(500);
		assertEquals(3, nodes(layer(), ColorButton.class).size());

		tap(455, 200);
		layer(PirateMenuScene.class);
		tap(1024, 560);
		String board = ShadowAlertDialog.getLatestAlertDialog() == null ? ""
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(board, board.contains("distance: " + distance));
		assertTrue(board, board.contains("combo: 3"));
	}

	@Test
	public void anEquippedScrollLeftUnusedPaysASixthOfTheDistance() {
		activity.g_nDistance = 600;
		activity.g_nSelectedScroll = 0;
		gameOver();
		idle(1600);
		assertTrue(texts().contains("+100"));
		// 600 m pays 60 for distance and 600 / 6 = 100 for the scroll.
		assertEquals(60 + 100, activity.g_nTotalCoin);

		activity.g_bScroll = true;
		gameOver();
		idle(1600);
		// A used scroll pays nothing more: the earlier 160 plus 60 for distance.
		assertEquals(160 + 60, activity.g_nTotalCoin);
	}

	@Test
	public void itsButtonsLeadToTheShopAndToANewRunWithAllTheCoinsCounted() {
		activity.g_nCoin = 200;
		gameOver();
		idle(2100);
		tap(740, 200);
		layer(PirateShopScene.class);
		assertEquals(200, activity.g_nTotalCoin);

		activity.g_nDistance = 99;
		activity.g_nCoin = 300;
		activity.g_nBlood = 0;
		gameOver();
		idle(2100);
		tap(1024, 200);
		layer(PirateGameScene.class);
		// 99 m pays 99 / 10 = 9 in integer division.
		assertEquals(200 + 300 + 9, activity.g_nTotalCoin);
		assertEquals(0, activity.g_nDistance, 0.2);
		assertEquals(0, activity.g_nCoin);
		assertEquals(5, activity.g_nBlood);
	}
}
