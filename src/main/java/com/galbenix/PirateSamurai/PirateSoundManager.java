package com.galbenix.PirateSamurai;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.EnumMap;

/**
 * Plays the game's effects through a SoundPool and its music through a MediaPlayer, at the
 * volumes the screens set.
 */
public class PirateSoundManager {

	public enum EFFECT_ID {
		E_BUTTON_CLICK, E_ITEM_DIE, E_NINJA_ATTACK, E_NINJA_JUMP, E_NINJA_DOUBLE_JUMP, E_NINJA_DIE, E_HIT_ENEMY,
		E_COIN, E_BOSSSOUND, E_BOSS_FIRL_BULLET, E_BOSS_DIE, E_POWER_INVISIBLE, E_POWER_EXTRA_LIFE, E_POWER_ARROW,
		E_POWER_SWORD
	}

	public enum BGM_ID {
		B_MENU, B_GAME_OVER
	}

	// In the order of EFFECT_ID and BGM_ID.
	private static final int[] EFFECT_RES = { R.raw.button_click, R.raw.item_die, R.raw.ninja_attack,
			R.raw.ninja_jump, R.raw.ninja_double_jump, R.raw.ninja_die, R.raw.hit_enemy, R.raw.coin,
			R.raw.boss_sound, R.raw.boss_fire_bullet, R.raw.boss_die, R.raw.power_invisible,
			R.raw.power_extra_life, R.raw.power_arrow, R.raw.power_sword };
	private static final int[] BGM_RES = { R.raw.bgm_menu, R.raw.bgm_game_over };

	private static PirateSoundManager manager;

	private final PirateSamurai activity;
	final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final EnumMap<EFFECT_ID, Integer> soundIds = new EnumMap<EFFECT_ID, Integer>(EFFECT_ID.class);
	private float effectVolume = 1.0f;

	MediaPlayer bgmPlayer;
	private BGM_ID bgmId;
	private float soundVolume = 0.4f;

	/** One manager for the running activity. */
	public static PirateSoundManager sharedManager() {
		if (manager == null || manager.activity != PirateSamurai.shared())
			manager = new PirateSoundManager(PirateSamurai.shared());
		return manager;
	}

	private PirateSoundManager(PirateSamurai activity) {
		this.activity = activity;
		for (EFFECT_ID id : EFFECT_ID.values())
			soundIds.put(id, soundPool.load(activity, EFFECT_RES[id.ordinal()], 1));
	}

	public void playEffect(EFFECT_ID id) {
		soundPool.play(soundIds.get(id), effectVolume, effectVolume, 1, 0, 1.0f);
	}

	/** Stops the music that played before; the music that is already playing goes on. */
	public void playBGM(BGM_ID id, boolean loop) {
		if (id == bgmId && bgmPlayer.isPlaying())
			return;
		if (bgmPlayer != null)
			bgmPlayer.release();
		bgmId = id;
		bgmPlayer = MediaPlayer.create(activity, BGM_RES[id.ordinal()]);
		bgmPlayer.setLooping(loop);
		bgmPlayer.setVolume(soundVolume, soundVolume);
		bgmPlayer.start();
	}

	public void setEffectVolume(float volume) {
		effectVolume = volume;
	}

	/** The music's volume, now and for music started later. */
	public void setSoundVolume(float volume) {
		soundVolume = volume;
		if (bgmPlayer != null)
			bgmPlayer.setVolume(volume, volume);
	}
}
