/*
 * Runs the whole game in one activity. onCreate puts a cocos2d GL view on screen, attaches the
 * director to it, starts the menu scene and stores itself for shared(). Every screen reads and
 * writes this one instance's public fields, so run counters, coin totals and the scroll and ninja
 * arrays are shared state. Item i's ownership, name and price sit at index i in the parallel
 * arrays.
 */
package com.galbenix.PirateSamurai;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.galbenix.PirateSamurai.scene.PirateMenuScene;
import com.google.android.gms.games.LeaderboardsClient;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The game's activity: it shows the cocos2d view, runs the menu, and holds the state that every
 * screen shares, got through shared().
 */
public class PirateSamurai extends Activity {

	/**
	 * Set in onCreate and returned by shared(). It is null before the first onCreate and replaced
	 * by each later one, which PirateSoundManager.sharedManager compares against.
	 */
	private static PirateSamurai instance;

	private static final String LEADERBOARD_DISTANCE = "distance";
	private static final String LEADERBOARD_COMBO = "combo";

	// the run
	public float g_nDistance;
	public int g_nCombo;
	public int g_nMaxCombo;
	public int g_nCoin;
	public int g_nBlood;
	public int g_nDistanceStep;
	public long g_nLastAttackTime;
	public boolean firstGameOver;
	public boolean g_bScroll;

	// between runs
	public int g_nTotalCoin;
	public int g_nLevel;
	public boolean g_bSound = true;

	// scrolls: shield, rain of arrows, sword attack, blink, extra life, ski
	public int[] g_bScrollState = new int[6];
	/**
	 * -1 means no scroll is equipped; otherwise this is an index from 0 to 5 into g_bScrollState,
	 * g_strScroll and g_nScrollPrice.
	 */
	public int g_nSelectedScroll = -1;
	public String[] g_strScroll = { "Shield: six shields guard you", "Arrows: a rain of arrows for 20 s",
			"Sword: flying swords for 20 s", "Blink: unseen and unharmed for 20 s", "Life: one more heart",
			"Ski: four times the speed for 20 s" };
	public int[] g_nScrollPrice = { 300, 500, 500, 800, 400, 1000 };

	// ninjas
	public int[] g_bNinjaState = { 1, 0, 0, 0, 0 };
	/**
	 * Index into the ninja arrays; ninja 0 costs 0 and starts owned in g_bNinjaState.
	 */
	public int g_nSelectedNinja = 0;
	public String[] g_strNinja = { "Kage: the first ninja", "Akai: the red ninja", "Aoi: the blue ninja",
			"Midori: the green ninja", "Murasaki: the purple ninja" };
	public int[] g_nNinjaPrice = { 0, 1000, 2000, 3000, 5000 };

	/**
	 * The video delegate calls this when a rewarded video completes, so callers of showVideo set
	 * it first.
	 */
	public VideoFinishListener listener;

	private final BillingClient billingClient = new BillingClient();
	private final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();

	public static PirateSamurai shared() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the menu scene runs, so that code run from the scene finds this activity
		// through shared().
		instance = this;

		Chartboost.setDelegate(new ChartboostDelegate() {
			@Override
			public void didCompleteRewardedVideo(String location, int reward) {
				listener.onFinishVideo();
			}
		});

		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		CCDirector.sharedDirector().attachInView(view);
		CCDirector.sharedDirector().runWithScene(PirateMenuScene.scene());
	}

	/** A rewarded video; listener hears when it has been watched. */
	public void showVideo() {
		Chartboost.showRewardedVideo("Continue");
	}

	public void coin1() {
		buyCoins("coins_10000", 10000);
	}

	public void coin2() {
		buyCoins("coins_30000", 30000);
	}

	public void coin3() {
		buyCoins("coins_100000", 100000);
	}

	/**
	 * coins goes into g_nTotalCoin only when the callback reports bought; for example, coin2 adds
	 * 30000 on success and nothing otherwise.
	 */
	private void buyCoins(String productId, final int coins) {
		billingClient.purchase(this, productId, new BillingClient.PurchaseListener() {
			@Override
			public void onPurchaseResult(String productId, boolean bought) {
				if (bought)
					g_nTotalCoin += coins;
			}
		});
	}

	public void showLeaderBoard() {
		leaderboardsClient.showLeaderboards(this);
	}

	public void submitScore(int score) {
		leaderboardsClient.submitScore(LEADERBOARD_DISTANCE, score);
	}

	public void submitCombo(int combo) {
		leaderboardsClient.submitScore(LEADERBOARD_COMBO, combo);
	}
}
