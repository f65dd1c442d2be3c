/*
 * Runs one session of the side-scrolling game as a single layer. The constructor builds the
 * background, enemy and item layers, the hero and the on-screen display, then schedules updateGame
 * to scroll the world, count distance and check collisions every tick. The scroll button starts
 * one of six power-ups, chosen by activity.g_nSelectedScroll; their sprites live in the three
 * scroll lists, and scheduled callbacks or action callbacks end them. Callbacks are passed to the
 * scheduler and to CCCallFuncN as method-name strings, so the public callback methods must keep
 * their exact names and signatures. The static field holds the most recently built instance for
 * shared().
 */
package com.galbenix.PirateSamurai.scene;

import android.view.MotionEvent;

import com.galbenix.PirateSamurai.PirateSamurai;
import com.galbenix.PirateSamurai.PirateSoundManager;
import com.galbenix.PirateSamurai.layer.BGLayerPirate;
import com.galbenix.PirateSamurai.layer.EnemyManagerLayerPirate;
import com.galbenix.PirateSamurai.layer.ItemManagerLayerPirate;
import com.galbenix.PirateSamurai.layer.PauseLayerPirate;
import com.galbenix.PirateSamurai.node.PirateHero;
import com.galbenix.node.ColorButton;
import com.galbenix.node.MyMoveBy;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class PirateGameScene extends PirateBaseLayer {
    /****************************************************************************************
     *
     * Main Class
     *
     ****************************************************************************************/

    private static PirateGameScene scene;

    private BGLayerPirate bgLayer;
    private EnemyManagerLayerPirate enemyLayer;
    private ItemManagerLayerPirate   itemLayer;
    private PirateHero pirateHero;

    private CCSprite[] spHeart;
    private CCLabel lblDistance;

    private CCLabel lblCoin;
    private ColorButton btnScroll;

    /**
     * Vertical offset that centres a play area 309 units tall, scaled. Example: height 800 and
     * scaleFactor 2 give (800 - 618) / 2 = 91. initBG lifts the whole layer by DIFF, so display
     * items subtract it to land at true screen positions.
     */
    private float DIFF = (winSize.height - 309* scaleFactor)/2;

    /**
     * Integer division gives 150 units per second before scaling; speedX is the live speed, which
     * scrollSki raises to four times this.
     */
    private float SPEED_X = 300/2;
    /**
     * Hero y from the previous tick; updateGame uses it to find how far the hero moved vertically.
     */
    float   previousY;
    CCSprite spBoostEffect;
    CCSprite spInvisibleEffect;

    private float speedX;
    /**
     * Live shield sprites; updateGame moves them with the hero and removes each one that collides.
     */
    private List<CCSprite> scrollShield;
    /**
     * Arrows still falling; each one is dropped from the list when it lands, so only falling
     * arrows are checked for hits.
     */
    private List<CCSprite> scrollArrow;
    /**
     * Swords in flight; each one removes itself from the list and the scene when its move
     * finishes.
     */
    private List<CCSprite> scrollSword;


    ////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Constructor & Initialization
    //
    ////////////////////////////////////////////////////////////////////////////////////////////

    public PirateGameScene() {
        super();

        // Six heart slots; the first activity.g_nBlood hearts are shown.
        spHeart = new CCSprite[6];
        scene = this;
        speedX = SPEED_X;
        this.scrollShield = new ArrayList<>();
        this.scrollArrow = new ArrayList<>();
        this.scrollSword = new ArrayList<>();
        // Children are added in this order, so the background is drawn first, the hero above it
        // and the display on top.
        initBG();
        initHero();
        initSP();
        // Calls updateGame about every 0.01 s; the scheduler finds the method by this name.
        schedule("updateGame", 0.01f);
        this.setIsTouchEnabled(true);
    }

    public static CCScene scene() {
        CCScene scene = CCScene.node();
        CCLayer layer = new PirateGameScene();
        scene.addChild(layer);

        return scene;
    }

    public static PirateGameScene shared() {
        return scene;
    }


    private void initBG() {
        setPosition(CGPoint.ccp(0, DIFF));
        // Init BackGround
        BGLayerPirate bg = new BGLayerPirate();
        bg.setAnchorPoint(CGPoint.ccp(0, 0));
        bg.setPosition(CGPoint.ccp(0, 0));
        this.addChild(bg);
        bgLayer = bg;

        // Init Enemy
        EnemyManagerLayerPirate enemy = new EnemyManagerLayerPirate();
        enemy.setAnchorPoint(CGPoint.ccp(0, 0));
        enemy.setPosition(CGPoint.ccp(0, 0));
        this.addChild(enemy);
        enemyLayer = enemy;

        ItemManagerLayerPirate item = new ItemManagerLayerPirate();
        item.setAnchorPoint(CGPoint.ccp(0, 0));
        item.setPosition(CGPoint.ccp(0, 0));
        this.addChild(item);
        this.itemLayer = item;
    }

    private void initHero() {
        float f = scaleFactor;
        PirateHero pirate = new PirateHero();
        // HERO_X and HERO_Y are in unscaled units, so they are multiplied by the scale factor like
        // every other position here.
        pirate.setPosition(CGPoint.ccp(PirateHero.HERO_X * f, PirateHero.HERO_Y * f));
        pirate.setAnchorPoint(CGPoint.ccp(0,0));
        // Seeded with the start height so the first tick sees no vertical movement.
        previousY = PirateHero.HERO_Y * f;
        this.addChild(pirate);
        pirate.setScale(f/2);
        pirate.actionRun();

        pirateHero = pirate;
    }

    private void initSP() {
        float f = scaleFactor;
        // Distance
        CCLabel lbl = CCLabel.makeLabel(String.format(Locale.US, "%d M", (int)activity.g_nDistance), FONT_NAME, 20 * f);
        // DIFF is subtracted because the layer itself was moved up by DIFF in initBG.
        lbl.setPosition(CGPoint.ccp(winSize.width - 50 * f, winSize.height - 20 * f - DIFF));
        this.addChild(lbl);
        lblDistance = lbl;

        CCSprite spCoin = CCSprite.sprite("image/utility/coin2.png");
        spCoin.setPosition(CGPoint.ccp(29 * f, winSize.height - 20 * f - DIFF));
        spCoin.setScale(f/3);
        this.addChild(spCoin);

        // COIN
        lbl = CCLabel.makeLabel(String.format(Locale.US, "%d", activity.g_nCoin), FONT_NAME, 20 * f);
        lbl.setPosition(CGPoint.ccp(50 * f, winSize.height - 20 * f - DIFF));
        lbl.setAnchorPoint(CGPoint.ccp(0, 0.5f));
        this.addChild(lbl);

        lblCoin = lbl;

        // Pause Button
        ColorButton btn = ColorButton.button("image/game_bg/btnPause.png", this, "onPause");
        btn.setPosition(CGPoint.ccp(winSize.width - 50 * f, winSize.height - 50 * f - DIFF));
        btn.setScale(f/3);
        this.addChild(btn);

        // Scroll Button
        btn = ColorButton.button("image/game_bg/btnScroll.png", this, "onScroll");
        btn.setScale(f/3/1.2f);
        btn.setPosition(CGPoint.ccp(50 * f, winSize.height - 80 * f - DIFF));
        this.addChild(btn);
        btnScroll = btn;
        // A negative selection means no scroll is equipped, so the button is hidden and disabled.
        if ( activity.g_nSelectedScroll<0 ) {
            btnScroll.setVisible(false);
            btnScroll.setIsEnable(false);
        }

        // Blood
        CCSprite sp;
        for ( int i=0; i<6; i++) {
            sp = CCSprite.sprite("image/game_bg/heart.png");
            // Hearts sit 50f apart, starting 100f left of centre. Example: width 800 and f = 1
            // give x = 300, 350, 400, 450, 500, 550.
            sp.setPosition(CGPoint.ccp(winSize.width/2 + 50 * f * (i - 2), winSize.height - 20 * f - DIFF));
            sp.setScale(f/6);
            this.addChild(sp);
            // Hearts beyond the current life count are created hidden, so onFinishExtraLife can
            // show them later.
            if (i >= activity.g_nBlood) {
                sp.setVisible(false);
            }
            spHeart[i] = sp;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Button Event
    //
    ////////////////////////////////////////////////////////////////////////////////////////////
    public void onPause( Object o ) {
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_BUTTON_CLICK);
        // Pauses the director before adding the pause layer on top of the game.
        CCDirector.sharedDirector().pause();
        PauseLayerPirate layer = new PauseLayerPirate();
        this.addChild(layer);
        layer.setPosition(CGPoint.ccp(0, 0));
        layer.setAnchorPoint(CGPoint.ccp(0,0));
    }

    public void onScroll( Object o ) {
        activity.g_bScroll = true;
        // The button stays disabled until enableScroll runs 50 s later, which makes each scroll a
        // cooldown power.
        btnScroll.setIsEnable(false);
        schedule("enableScroll",50f);

        switch ( activity.g_nSelectedScroll ) {
            case 0:
                scrollShield();
                break;
            case 1:
                scrollRainArrow();
                break;
            case 2:
                scrollSwordAttack();
                break;
            case 3:
                scrollBlink();
                break;
            case 4:
                scrollExtraLife();
                break;
            case 5:
                scrollSki();
                break;
            // Any other selection index falls back to the arrow rain.
            default:
                scrollRainArrow();
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Scroll
    //
    ////////////////////////////////////////////////////////////////////////////////////////////
    private void scrollShield() {
        float f = scaleFactor;
        // Removes the shields from an earlier use so a new cast replaces them instead of adding
        // more.
        for ( CCSprite sp : scrollShield ) {
            sp.removeFromParentAndCleanup(true);
        }
        scrollShield.clear();

        CGRect rtHero = pirateHero.getBoundingBox();
        CGPoint p = rtHero.origin;
        CGSize sizeHero = rtHero.size;

        // Centre of the hero's bounding box; the shields orbit around it.
        CGPoint center = CGPoint.ccp(p.x + sizeHero.width/2, p.y + sizeHero.height/2);

        MyMoveBy[] acts = new MyMoveBy[6];

        // Six points on a circle around the hero; the seventh closes the loop
        CGPoint[] ptM = new CGPoint[7];
        // Six points 60 degrees apart on a circle of radius 25f, relative to the centre; ptM[6]
        // repeats ptM[0] so the last move closes the loop.
        float r = 25*f;

        CGPoint dest = null;
        int i;
        for ( i=0; i<6; i++ ) {
            double angle = i* Math.PI/3;
            ptM[i] = CGPoint.ccp((float)Math.cos(angle) * r, (float)Math.sin(angle) * r);
        }
        ptM[6] = ptM[0];

        for ( i=0; i<6; i++ ) {
            // Each act moves from one point to the next in 0.2 s, so six acts take 1.2 s, the same
            // time as the 360-degree spin set up below.
            dest = CGPoint.ccpSub(ptM[i+1], ptM[i]);
            acts[i] = MyMoveBy.action(0.2f, dest);
        }

        CCSequence[] seqs = new CCSequence[6];
        for ( i=0; i<6; i++ ) {
            MyMoveBy[] arr = new MyMoveBy[6];
            for ( int j=0; j<6; j++ ) {
                // Shield i starts at ptM[i+1], so its first move must be acts[i+1], the move from
                // there to the next point; the modulo wraps it. Example: i = 5 starts at ptM[6],
                // which is ptM[0], and runs acts[0] first. copy() gives each sprite its own action
                // instances.
                arr[j] = acts[(j+i+1)%6].copy();
            }
            seqs[i] = CCSequence.actions(arr[0],arr[1],arr[2],arr[3],arr[4],arr[5]);
        }

        for ( i=0; i<6; i++ ) {
            CCSequence seq = seqs[i];
            CCRotateBy ro = CCRotateBy.action(1.2f, 360);
            // The spin and the orbit run at the same time and both last 1.2 s, so each repeat
            // starts in step.
            CCSpawn sp = CCSpawn.actions(ro, seq);
            CCRepeatForever repeatForever = CCRepeatForever.action(sp);
            CCSprite spShield = CCSprite.sprite("image/game_bg/shield.png");
            this.addChild(spShield);
            spShield.setScale(f/3/1.2f);
            spShield.setRotation(i*120);
            // Places shield i on the point where its sequence begins, so the orbit stays on the
            // circle.
            spShield.setPosition(CGPoint.ccp(center.x + ptM[i+1].x, center.y + ptM[i+1].y));
            scrollShield.add(spShield);
            spShield.runAction(repeatForever);
        }
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_POWER_INVISIBLE);
        // Repeats the sound every 2 s until all shields are gone (updateGame), a blink or ski
        // ends, or the game ends.
        schedule("playLoopSound", 2.0f);
    }

    public void playLoopSound( float dt ) {
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_POWER_INVISIBLE);
    }

    private void scrollRainArrow() {
        for ( CCSprite sp : scrollArrow ) {
            sp.removeFromParentAndCleanup(true);
        }
        scrollArrow.clear();

        // Twenty steps of a 1 s delay followed by appearArrow, so one arrow falls each second for
        // 20 s.
        CCSequence[] arr = new CCSequence[20];
        for ( int i=0; i<20; i++ ) {
            CCCallFuncN cb = CCCallFuncN.action(this, "appearArrow");
            CCDelayTime delay = CCDelayTime.action(1.0f);
            arr[i] = CCSequence.actions(delay, cb);
        }

        CCSequence seq = CCSequence.actions(arr[0],arr[1],arr[2],arr[3],arr[4],arr[5],arr[6],arr[7],arr[8],arr[9],
                arr[10],arr[11],arr[12],arr[13],arr[14],arr[15],arr[16],arr[17],arr[18],arr[19]);

        // Runs on this layer, not on any arrow, so clearing scrollArrow does not stop arrows that
        // have not yet appeared.
        this.runAction(seq);
    }

    private void scrollSwordAttack() {
        // Only the list is cleared; swords already flying still remove their own sprites in
        // onFinishMoveSword.
        scrollSword.clear();
        CCSequence[] arr = new CCSequence[20];
        for ( int i=0; i<20; i++ ) {
            CCCallFuncN cb = CCCallFuncN.action(this, "appearSword");
            CCDelayTime delay = CCDelayTime.action(1.0f);
            arr[i] = CCSequence.actions(delay, cb);
        }
        CCSequence seq = CCSequence.actions(arr[0],arr[1],arr[2],arr[3],arr[4],arr[5],arr[6],arr[7],arr[8],arr[9],
                arr[10],arr[11],arr[12],arr[13],arr[14],arr[15],arr[16],arr[17],arr[18],arr[19]);
        this.runAction(seq);
    }

    private void scrollBlink() {
        float f = scaleFactor;
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_POWER_INVISIBLE);
        pirateHero.setBlink(true);
        // Opacity 150 out of 255 shows the hero as see-through while the blink is active.
        pirateHero.setOpacity(150);

        spInvisibleEffect = CCSprite.sprite("image/game_bg/invisible/invisible1.png");

        CGRect rtHero = pirateHero.getBoundingBox();
        CGPoint p = rtHero.origin;
        CGSize sizeHero = rtHero.size;

        CGPoint center = CGPoint.ccp(p.x + sizeHero.width/2, p.y + sizeHero.height/2);
        spInvisibleEffect.setPosition(center);
        spInvisibleEffect.setScale(f/5);

        this.addChild(spInvisibleEffect);

        ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
        // Frames 1 to 25 at 0.1 s each make a 2.5 s loop, repeated forever until endBlink removes
        // the sprite.
        for ( int i=0; i<25; i++ ) {
            CCSpriteFrame frame = CCSprite.sprite("image/game_bg/invisible/invisible" + (i + 1) + ".png").displayedFrame();
            animFrames.add(frame);
        }

        CCAnimation animation = CCAnimation.animation("", 0.1f, animFrames);
        CCAnimate animate = CCAnimate.action(animation);

        CCRepeatForever repeat = CCRepeatForever.action(animate);

        spInvisibleEffect.runAction(repeat);
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_POWER_INVISIBLE);
        schedule("playLoopSound", 2.0f);
        // The effect lasts 20 s; endBlink unschedules itself so it runs only once.
        schedule("endBlink", 20.0f);
    }

    public void endBlink( float dt ) {
        this.unschedule("endBlink");
        unschedule("playLoopSound");
        pirateHero.setBlink(false);
        pirateHero.setOpacity(255);
        // Clearing the field also stops updateGame from moving the effect.
        spInvisibleEffect.removeFromParentAndCleanup(true);
        spInvisibleEffect = null;
    }

    private void scrollExtraLife() {
        float f = scaleFactor;
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_POWER_EXTRA_LIFE);
        CCSprite spLife = CCSprite.sprite("image/game_bg/heart.png");
        spLife.setScale(f/3/2);
        this.addChild(spLife);
        spLife.setAnchorPoint(CGPoint.ccp(0,0));
        // The heart appears 100f ahead of the hero's centre, at the hero's ground height.
        spLife.setPosition(CGPoint.ccp(PirateHero.HERO_X * f + pirateHero.getBoundingBox().size.width/2 + 100 * f, PirateHero.HERO_Y * f));
        // The duration 100/speedX matches the world's scroll rate of speedX*f per second, so the
        // heart seems to lie still on the ground. Example: speedX 150 gives about 0.67 s to reach
        // the hero.
        CCMoveBy move = CCMoveBy.action(100/speedX, CGPoint.ccp(-100 * f, 0));
        CCFadeOut fade = CCFadeOut.action(0.1f);
        CCCallFuncN cb = CCCallFuncN.action(this, "onFinishExtraLife");

        CCSequence seq = CCSequence.actions(move, fade, cb);

        spLife.runAction(seq);
    }

    public void onFinishExtraLife( Object o ) {
        // At six lives there is no hidden heart left to show, so the pickup is ignored.
        if (activity.g_nBlood >= spHeart.length)
            return;
        // g_nBlood is the index of the first hidden heart, so it is shown and then the count goes
        // up.
        spHeart[activity.g_nBlood].setVisible(true);
        activity.g_nBlood++;
    }

    private void scrollSki() {
        float f = scaleFactor;
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_POWER_INVISIBLE);
        pirateHero.setBlink(true);
        // Four times the base speed, 600 units per second, which also makes updateGame scroll the
        // world and add distance four times faster.
        speedX = SPEED_X * 4;
        schedule("endSki", 20.0f);

        spBoostEffect = CCSprite.sprite("image/game_bg/boost/boost1.png");

        CGRect rtHero = pirateHero.getBoundingBox();
        CGPoint p = rtHero.origin;
        CGSize sizeHero = rtHero.size;

        CGPoint center = CGPoint.ccp(p.x + sizeHero.width/2, p.y + sizeHero.height/2);
        spBoostEffect.setPosition(center);
        spBoostEffect.setScale(f/5);

        this.addChild(spBoostEffect);

        ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
        for ( int i=0; i<25; i++ ) {
            CCSpriteFrame frame = CCSprite.sprite("image/game_bg/boost/boost" + (i + 1) + ".png").displayedFrame();
            animFrames.add(frame);
        }

        CCAnimation animation = CCAnimation.animation("", 0.1f, animFrames);
        CCAnimate animate = CCAnimate.action(animation);

        CCRepeatForever repeat = CCRepeatForever.action(animate);

        spBoostEffect.runAction(repeat);
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_POWER_INVISIBLE);
        schedule("endSki", 20.0f);
        schedule("playLoopSound", 2.0f);
    }

    public void endSki( float dt ) {
        // Stops the timer so the boost ends once, then restores the base speed.
        this.unschedule("endSki");
        unschedule("playLoopSound");
        spBoostEffect.removeFromParentAndCleanup(true);
        pirateHero.setBlink(false);
        speedX = SPEED_X;
    }

    public void appearArrow( Object o ) {
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_POWER_ARROW);
        float f = scaleFactor;
        CCSprite spArrow = CCSprite.sprite("image/game_bg/arrow.png");
        this.addChild(spArrow);
        spArrow.setAnchorPoint(CGPoint.ccp(1, 0));

        Random rn = new Random();
        // Random start x from -150 to 149 units, scaled, along the top edge.
        int rx = rn.nextInt(300) -150;
        spArrow.setPosition(CGPoint.ccp(rx*f, winSize.height));
        spArrow.setScale(f/3/1.2f);

        // Moves 45 degrees down and to the right over 0.3 s, ending 20f above the layer's bottom.
        CCMoveBy move = CCMoveBy.action(0.3f, CGPoint.ccp(winSize.height - 20 * f, -winSize.height + 20 * f));

        CCCallFuncN cb1 = CCCallFuncN.action(this, "onFinishMoveArrow");

        // After landing the arrow drifts left at the world scroll speed read when it was created,
        // for 5 s, then is removed.
        CCMoveBy move2 = CCMoveBy.action(5.0f, CGPoint.ccp(-5.0f * speedX * f, 0));

        CCCallFuncN cb2 = CCCallFuncN.action(this, "onFinishArrowLife");

        CCSequence seq = CCSequence.actions(move, cb1, move2, cb2);

        spArrow.runAction(seq);
        scrollArrow.add(spArrow);
    }

    public void appearSword( Object o ) {
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_POWER_SWORD);
        float f = scaleFactor;
        // Init Sword
        CCSprite spSword = CCSprite.sprite("image/game_bg/sword.png");
        this.addChild(spSword);

        Random rn = new Random();
        // Height is one of 50, 100, 150 or 200 units, scaled.
        int ry = (rn.nextInt(4) +1 ) * 50;
        spSword.setPosition(CGPoint.ccp(-30 * f, ry*f));
        spSword.setScale(f/3/1.2f);

        // Starts 30f left of the screen and ends at width + 170f, crossing the screen in 0.4 s.
        CCMoveBy move = CCMoveBy.action(0.4f, CGPoint.ccp(winSize.width + 200 * f, 0));

        CCCallFuncN cb2 = CCCallFuncN.action(this, "onFinishMoveSword");

        CCSequence seq = CCSequence.actions(move, cb2);

        spSword.runAction(seq);
        scrollSword.add(spSword);
    }

    public void onFinishMoveSword( Object o ) {
        CCSprite sp = (CCSprite)o;
        scrollSword.remove(sp);
        sp.removeFromParentAndCleanup(true);
    }
    public void onFinishMoveArrow( Object o ) {
        // Switches to the landed image and drops the arrow from scrollArrow, so it no longer hits
        // anything while it drifts away.
        CCSpriteFrame frame = CCSprite.sprite("image/game_bg/arrow2.png").displayedFrame();
        CCSprite sp = (CCSprite)o;
        sp.setDisplayFrame(frame);
        scrollArrow.remove(sp);
    }

    public void onFinishArrowLife( Object o ) {
        CCSprite sp = (CCSprite)o;
        sp.removeFromParentAndCleanup(true);
    }

    /**
     * Runs once, 50 s after the scroll was used, to make the button usable again.
     */
    public void enableScroll( float dt ) {
        this.unschedule("enableScroll");
        btnScroll.setIsEnable(true);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Frame Update
    //
    ////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized void updateGame(float dt){
        float f = scaleFactor;
        float dx = speedX * dt * f;
        bgLayer.setOffset(dx);
        enemyLayer.offset -= 1.5f * dx;
        itemLayer.offset -= dx;
        activity.g_nDistance += dx / f / 50;

        lblDistance.setString(String.format(Locale.US, "%d M", (int) activity.g_nDistance));

        float curY = pirateHero.getPosition().y;
        // The hero's vertical change since the last tick; shields and effect sprites get the same
        // change so they follow jumps.
        float dy = curY - previousY;

        previousY = curY;

        // Walking the list from the end lets remove(i) drop an element without skipping the next
        // one.
        for (int i=scrollShield.size()-1; i>=0; i-- ) {
            CCSprite sp = scrollShield.get(i);
            CGPoint p = sp.getPosition();
            sp.setPosition(CGPoint.ccp(p.x, p.y + dy));

            // A result of 0 removes the shield; the enemy layer is checked before the item layer.
            int rtn = enemyLayer.compareItemCollision(sp.getBoundingBox(), true);
            if ( rtn == 0 ) {
                sp.removeFromParentAndCleanup(true);
                scrollShield.remove(i);
                // When the last shield is gone, the looping shield sound is stopped.
                if ( scrollShield.size() == 0 ) {
                    unschedule("playLoopSound");
                }
                // Skips the item check so an already removed shield is not checked or removed a
                // second time.
                continue;
            }
            rtn = itemLayer.compareItemCollision(sp.getBoundingBox(), true);
            if ( rtn == 0 ) {
                sp.removeFromParentAndCleanup(true);
                scrollShield.remove(i);
                if ( scrollShield.size() == 0 ) {
                    unschedule("playLoopSound");
                }
            }
        }
        if ( spBoostEffect != null ) {
            spBoostEffect.setPosition(CGPoint.ccp(spBoostEffect.getPosition().x, spBoostEffect.getPosition().y + dy));
        }
        if ( spInvisibleEffect != null ) {
            spInvisibleEffect.setPosition(CGPoint.ccp(spInvisibleEffect.getPosition().x, spInvisibleEffect.getPosition().y + dy));
        }
        Iterator<CCSprite> iter = scrollArrow.iterator();
        while (iter.hasNext()) {
            CCSprite sp = iter.next();
            // Results are ignored here; arrows and swords are not used up when they hit.
            enemyLayer.compareItemCollision(sp.getBoundingBox(), true);
            itemLayer.compareItemCollision(sp.getBoundingBox(), true);
        }

        iter = scrollSword.iterator();
        while (iter.hasNext()) {
            CCSprite sp = iter.next();
            enemyLayer.compareItemCollision(sp.getBoundingBox(), true);
            itemLayer.compareItemCollision(sp.getBoundingBox(), true);
        }


        // The hero's fire state is passed on, and only a result of 1 can hurt the hero.
        int rtn = enemyLayer.compareItemCollision(pirateHero.getBoundingBox(), pirateHero.stateFire);

        if ( rtn == 1 ) {
            // Hearts change only when actionHurt returns true; the heart at the current g_nBlood
            // index is hidden, and a count of zero or less ends the game.
            if ( pirateHero.actionHurt() ) {
                if (activity.g_nBlood >= 0)
                    spHeart[activity.g_nBlood].setVisible(false);
                if (activity.g_nBlood <= 0) {
                    gameOver();
                    PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_NINJA_DIE);
                } else
                    PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_HIT_ENEMY);
            }
        }
        itemLayer.compareItemCollision(pirateHero.getBoundingBox(), pirateHero.stateFire);

    }

    /**
     * A hit more than 1500 ms after the previous one starts a new combo, after saving the old
     * count as the maximum if it is higher. Example: hits at 0, 1000 and 3000 ms give combo 1,
     * then 2 with a "Combo 2" label, then a reset that stores max 2 and starts again at 1.
     */
    public void checkCombo(){
        Date date = new Date();
        long dateTime = date.getTime();
        if ( dateTime - activity.g_nLastAttackTime > 1500 ) {
            if ( activity.g_nCombo > activity.g_nMaxCombo ) {
                activity.g_nMaxCombo = activity.g_nCombo;
            }
            activity.g_nCombo = 0;
        }
        activity.g_nCombo++;

        if ( activity.g_nCombo > 1 ) {
            float f = scaleFactor;
            CCLabel lbl = CCLabel.makeLabel("Combo " + activity.g_nCombo, FONT_NAME, 32 * f);
            lbl.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
            this.addChild(lbl);
            // The label rises half a screen height in 1 s, then finishCombo removes it.
            CCMoveBy move = CCMoveBy.action(1.0f, CGPoint.ccp(0, winSize.height/2));
            CCCallFuncN cb = CCCallFuncN.action(this, "finishCombo");

            CCSequence seq = CCSequence.actions(move, cb);

            lbl.runAction(seq);
        }

        activity.g_nLastAttackTime = dateTime;
    }

    public void finishCombo( Object o ) {
        CCNode node = (CCNode)o;
        node.removeFromParentAndCleanup(true);
    }

    /**
     * Coins leave p one after another, 0.1 s apart, and each flies in 0.5 s to the coin counter.
     * Each arrival adds 10, so number = 3 adds 30 once the last coin lands at 0.7 s.
     */
    public void appearCoins( int number, CGPoint p ) {
        float f = scaleFactor;
        CCSprite spCoin;
        CCDelayTime delayTime;
        CCSequence sequence;
        for ( int i=0; i<number; i++ ) {
            spCoin = CCSprite.sprite("image/utility/coin1.png");
            this.addChild(spCoin);
            spCoin.setPosition(p);
            spCoin.setScale(f/3/1.2f/2);

            delayTime = CCDelayTime.action(0.1f * i);

            CCMoveTo move = CCMoveTo.action(0.5f, CGPoint.ccp(50 * f, winSize.height - 20 * f - DIFF));
            CCCallFuncN cb = CCCallFuncN.action(this, "onFinishCoinAnim");
            sequence = CCSequence.actions(delayTime, move, cb);

            spCoin.runAction(sequence);
        }
        PirateSoundManager.sharedManager().playEffect(PirateSoundManager.EFFECT_ID.E_COIN);
    }

    public void onFinishCoinAnim( Object o ) {
        CCNode node = (CCNode)o;
        node.removeFromParentAndCleanup(true);

        activity.g_nCoin += 10;
        lblCoin.setString(String.format(Locale.US, "%d", activity.g_nCoin));
    }

    private void gameOver() {
        this.unschedule("playLoopSound");
        // The continue scene is offered only when the firstGameOver flag is set and at least 100
        // coins are held; otherwise the game-over scene is shown.
        if ( PirateSamurai.shared().firstGameOver && PirateSamurai.shared().g_nCoin >= 100 ) {
            CCDirector.sharedDirector().replaceScene(PirateContinueScene.scene());
        } else {
            CCDirector.sharedDirector().replaceScene(PirateGameOverScene.scene());
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Touch Event
    //
    ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        CGPoint touchPoint = this.convertTouchToNodeSpace(event);
        // Node space is shifted only vertically by DIFF, so the screen's halves still split the x
        // axis: a touch on the left half jumps and one on the right half fires.
        if ( touchPoint.x < winSize.width /2 ) {
            pirateHero.actionJump();
        } else {
            pirateHero.actionFire();
        }
        return super.ccTouchesBegan(event);
    }
}
