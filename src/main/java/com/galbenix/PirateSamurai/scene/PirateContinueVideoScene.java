/*
 * Plays a video from the app's resources in an Android VideoView laid over the game view. When the
 * video finishes or the screen is touched, it switches to PirateGameScene.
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

public class PirateContinueVideoScene extends PirateBaseLayer {

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new PirateContinueVideoScene();

		scene.addChild(layer);

		return scene;
	}

	public PirateContinueVideoScene() {
		// The VideoView is created and added through runOnUiThread because Android views must be
		// touched on the UI thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				init();
			}
		});
	}
	
	private void init() {
		final VideoView view = new VideoView(activity);
		ViewGroup.LayoutParams lpInfo = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		activity.addContentView(view, lpInfo);
		// The raw resource id is written as a number in the URI.
		final Uri uri = Uri.parse("android.resource://"
				+ activity.getPackageName() + "/2131099651");
		view.setVideoURI(uri);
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
				return false;
			}
		});
	}

	/**
	 * Removes the overlay on the UI thread, then schedules the float overload by name so the scene
	 * switch runs from the cocos scheduler.
	 */
	private void goToGame(VideoView view) {
		((ViewGroup) view.getParent()).removeView(view);
		schedule("goToGame");
	}

	public void goToGame(float f) {
		// Unschedules itself first so the scene is replaced only once per schedule.
		unschedule("goToGame");
		CCDirector.sharedDirector().replaceScene(PirateGameScene.scene());
	}
}
