/*
 * Drives the player sprite: it loads run, jump, strike and drop frame animations for the character
 * chosen in PirateSamurai.shared().g_nSelectedNinja, plus a repeating fade used as a hurt blink.
 * Callers start running with actionRun and react to input with actionJump and actionFire, while
 * actionHurt costs one point of g_nBlood. The boolean state flags decide which animation is
 * stopped or started, so each action first stops the one currently playing. A 0.01 s updateHero
 * tick applies gravity and clamps the sprite to ground level. A 0.1 s checkJump, scheduled at
 * take-off, ends the jump on landing.
 */
package com.galbenix.PirateSamurai.node;

import com.galbenix.PirateSamurai.PirateSamurai;
import com.galbenix.PirateSamurai.PirateSoundManager;

import java.util.ArrayList;
import java.util.Locale;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PirateHero extends CCSprite {

	public final static int HERO_X = 100;
	public final static int HERO_Y = 20;

	/**
	 * Format arguments: the first and last %d are the selected character index plus one, and %04d
	 * is the frame number counted from 1. For character 0, frame 3 gives
	 * image/character/1/run_0003_1.png.
	 */
	private String IMG_RUN = "image/character/%d/run_%04d_%d.png";
	private int IMG_RUN_COUNT = 15;

	private String IMG_JUMP = "image/character/%d/jump_%04d_%d.png";
	private int IMG_JUMP_COUNT = 5;

	private String IMG_FIRE = "image/character/%d/strike_%04d_%d.png";
	private int IMG_FIRE_COUNT = 11;

	private String IMG_DROP = "image/character/%d/drop_%04d_%d.png";
	private int IMG_DROP_COUNT = 4;

	/**
	 * Launch speed and downward acceleration in design units per second, scaled by scaleFactor in
	 * updateHero. A jump peaks after about 600/2000 = 0.3 s, roughly 600²/(2·2000) = 90 units up.
	 */
	private int SPEED_Y = 600;
	private int GRAVITY = 2000;

	private CCAction runAction;
	private CCAction jumpAction;
	public boolean stateFire;
	private CCAction fireAction;

	private CCAction dropAction;

	private boolean stateRun;
	private boolean stateJump;
	private boolean stateDoubleJump;

	/**
	 * Reset to SPEED_Y by every accepted jump and lowered by gravity on every tick. On the ground
	 * it keeps going negative, and the clamp in updateHero absorbs that.
	 */
	private float speedY;

	private boolean stateHurt;
	private CCAction hurtAction;
	private boolean stateBlink;

	/**
	 * Starts on the first run frame of the selected character. The path is formatted with
	 * Locale.US so the digits stay ASCII. The physics tick is scheduled last, after the actions
	 * exist.
	 */
	public PirateHero() {
		super(String.format(Locale.US, "image/character/%d/run_0001_%d.png",
				PirateSamurai.shared().g_nSelectedNinja + 1,
				PirateSamurai.shared().g_nSelectedNinja + 1));
		initVariables();
		initActions();
		schedule("updateHero", 0.01f);
	}

	private void initVariables() {
		stateRun = false;
		stateJump = false;
		stateFire = false;
		stateDoubleJump = false;
		stateBlink = false;

		speedY = 0;
	}

	private void initActions() {

		ArrayList<CCSpriteFrame> runFrames = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i < IMG_RUN_COUNT; i++) {
			String strFileName = String.format(IMG_RUN,
					PirateSamurai.shared().g_nSelectedNinja + 1, i + 1,
					PirateSamurai.shared().g_nSelectedNinja + 1);
			CCSpriteFrame frame = CCSprite.sprite(strFileName).displayedFrame();
			runFrames.add(frame);
		}

		// Fifteen frames at 0.02 s make a 0.3 s loop that repeats until stopped.
		CCAnimation animation = CCAnimation
				.animation("", 0.02f, runFrames);
		CCAnimate animate = CCAnimate.action(animation);
		runAction = CCRepeatForever.action(animate);

		ArrayList<CCSpriteFrame> jumpFrames = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i < IMG_JUMP_COUNT; i++) {
			String strFileName = String.format(IMG_JUMP,
					PirateSamurai.shared().g_nSelectedNinja + 1, i + 1,
					PirateSamurai.shared().g_nSelectedNinja + 1);
			CCSpriteFrame frame = CCSprite.sprite(strFileName).displayedFrame();
			jumpFrames.add(frame);
		}
		// Five frames at 0.2 s play once, over 1 s, without repeating.
		jumpAction = CCAnimate.action(CCAnimation.animation("", 0.2f,
				jumpFrames));

		ArrayList<CCSpriteFrame> fireFrames = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i < IMG_FIRE_COUNT; i++) {
			String strFileName = String.format(IMG_FIRE,
					PirateSamurai.shared().g_nSelectedNinja + 1, i + 1,
					PirateSamurai.shared().g_nSelectedNinja + 1);
			CCSpriteFrame frame = CCSprite.sprite(strFileName).displayedFrame();
			fireFrames.add(frame);
		}
		// Eleven frames take 0.22 s, and then onFinishFire hands the sprite back to the run or
		// drop animation.
		animate = CCAnimate.action(CCAnimation.animation("", 0.02f, fireFrames));
		CCCallFuncN func = CCCallFuncN.action(this, "onFinishFire");
		fireAction = CCSequence.actions(animate, func);

		ArrayList<CCSpriteFrame> dropFrames = new ArrayList<CCSpriteFrame>();
		for (int i = 0; i < IMG_DROP_COUNT; i++) {
			String strFileName = String.format(IMG_DROP,
					PirateSamurai.shared().g_nSelectedNinja + 1, i + 1,
					PirateSamurai.shared().g_nSelectedNinja + 1);
			CCSpriteFrame frame = CCSprite.sprite(strFileName).displayedFrame();
			dropFrames.add(frame);
		}
		dropAction = CCAnimate.action(CCAnimation.animation("", 0.02f,
				dropFrames));

		CCFadeIn fadeIn = CCFadeIn.action(0.1f);
		CCFadeOut fadeOut = CCFadeOut.action(0.1f);
		CCSequence seq = CCSequence.actions(fadeOut, fadeIn);
		// Fades out and back in every 0.2 s until checkHurt stops it.
		hurtAction = CCRepeatForever.action(seq);
	}

	/**
	 * In the air the drop frames play instead of the run loop. checkJump switches back to running
	 * on landing.
	 */
	public void onFinishFire(Object sender) {
		stateFire = false;
		stopAction(fireAction);
		if (stateJump) {
			runAction(dropAction);
		} else {
			runAction(runAction);
		}
	}

	public void actionRun() {
		stateRun = true;
		runAction(runAction);
	}

	/**
	 * Ignored while a strike is already playing. It stops whichever of the jump or run animation
	 * is current so the strike frames take over the sprite.
	 */
	public void actionFire() {
		if (stateFire)
			return;
		stateFire = true;
		if (stateJump) {
			stopAction(jumpAction);
		} else {
			stopAction(runAction);
		}
		PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_NINJA_ATTACK);
		runAction(fireAction);
	}

	/**
	 * A second call while airborne sets stateDoubleJump, and further calls are ignored until
	 * checkJump lands the hero. Any strike in progress is cancelled. Every accepted call resets
	 * speedY to SPEED_Y, so a double jump restarts the climb from the current height.
	 */
	public void actionJump() {
		if (stateDoubleJump)
			return;

		if (stateFire) {
			stateFire = false;
			stopAction(fireAction);
		}

		if (stateJump) {
			stateDoubleJump = true;
			stopAction(jumpAction);
			// The drop frames from onFinishFire may be playing, rising or falling.
			stopAction(dropAction);
			PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_NINJA_DOUBLE_JUMP);
			runAction(jumpAction);
		} else {
			stateJump = true;
			if (!stateFire) {
				stopAction(runAction);
				stopAction(dropAction);
				runAction(jumpAction);
			}
			PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_NINJA_JUMP);
			// The first check comes about 0.1 s after take-off, when the hero has already risen
			// above ground level, so the jump is not ended at once.
			schedule("checkJump", 0.1f);
		}

		speedY = SPEED_Y;
	}

	/**
	 * Returns false at no cost while already hurt or while blinking is on. Otherwise it takes one
	 * blood and blinks for about 1 s.
	 */
	public boolean actionHurt() {
		if (stateHurt || stateBlink)
			return false;
		PirateSamurai.shared().g_nBlood--;
		stateHurt = true;
		runAction(hurtAction);
		schedule("checkHurt", 1);
		return true;
	}

	public void setBlink(boolean state) {
		stateBlink = state;
	}

	/**
	 * Runs once because it unschedules itself. Opacity is reset to 255 because the fade may be
	 * stopped half-way.
	 */
	public void checkHurt(float dt) {
		unschedule("checkHurt");
		stateHurt = false;
		stopAction(hurtAction);
		setOpacity(255);
	}

	/**
	 * Once the hero is at or below ground height, it snaps to the rest position, clears both jump
	 * flags and resumes running. If a strike is playing, onFinishFire resumes the run instead.
	 */
	public void checkJump(float dt) {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		float scaleFactor = winSize.width / 569;

		float fY = getPosition().y;
		if (fY <= HERO_Y * scaleFactor) {
			unschedule("checkJump");

			setPosition(CGPoint.ccp(HERO_X * scaleFactor, HERO_Y * scaleFactor));
			stopAction(jumpAction);
			stateJump = false;
			stateDoubleJump = false;
			if (!stateFire) {
				runAction(runAction);
			}
		}
	}

	/**
	 * With a 1138-wide window (scaleFactor 2) and dt 0.01 right after a jump, speedY drops from
	 * 600 to 580 and the hero rises 580·0.01·2 = 11.6 px. y never goes below 20·2 = 40 px, and x
	 * stays at 200 px.
	 */
	public void updateHero(float dt) {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		float scaleFactor = winSize.width / 569;

		speedY -= GRAVITY * dt;
		float fY = speedY * dt * scaleFactor;
		float x = HERO_X * scaleFactor;
		float y = getPosition().y + fY;
		if (y < HERO_Y * scaleFactor) {
			y = HERO_Y * scaleFactor;
		}
		setPosition(CGPoint.ccp(x, y));
	}
}
