/*
 * Plays an intro video over the game view, then switches to PirateGameScene when the video
 * finishes or is touched. The Android VideoView is created on the UI thread. The scene change goes
 * back through the cocos scheduler: goToGame(view) removes the view and schedules goToGame(float),
 * which clears activity.g_bScroll and replaces the scene.
 */
package com.galbenix.PirateSamurai.scene;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class PirateStartVideoScene extends PirateBaseLayer {

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new PirateStartVideoScene();
		scene.addChild(layer);
		return scene;
	}
	
	public PirateStartVideoScene() {
		
		 // Android views must be created and added on the UI thread, not on the thread that builds
		 // this layer.
		 activity.runOnUiThread( new Runnable() {
		        public void run() {
		        		init();
		        	}
		 	});
	}

	private void init() {
		
    	final VideoView view = new VideoView(activity);
    	activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	// The video is addressed as a raw resource of this app's package through an
    	// android.resource URI.
    	Uri path = Uri.parse("android.resource://"+activity.getPackageName()+"/2131099671");
    	view.setVideoURI(path);
    	// Puts the video surface above the game's rendering surface, so the video is visible over
    	// it.
    	view.setZOrderOnTop(true);
    	view.start();
    	
    	view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				goToGame(view);
			}
		});
    	view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				goToGame(view);
				
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});
	}
	
	private void goToGame(VideoView view) {
		
		((ViewGroup)view.getParent()).removeView(view);
		// The scene change is handed to the cocos scheduler rather than done here on the UI
		// thread.
		schedule("goToGame");
	}

	
	public void goToGame(float dt) {
		
		// Unscheduling first makes this callback fire only once, so the scene is replaced a single
		// time.
		unschedule("goToGame");
		activity.g_bScroll = false;
		CCDirector.sharedDirector().replaceScene(PirateGameScene.scene());
	}
}
