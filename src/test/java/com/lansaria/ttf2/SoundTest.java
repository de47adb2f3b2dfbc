/*
 * Checks how the game's sound wrapper picks a player by file size, and how play, stop, volume and
 * release reach that player. setUp makes every file last one second, starts the activity and loads
 * sfx.wav as id 1 and music.wav as id 2. Each id's TapTheFrog2Sound is read by reflection from the
 * private static soundTable, and its MediaPlayer from the private mp field.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.util.SparseArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** Sound. sfx.wav is under 100000 bytes, music.wav above. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	/**
	 * Keys of soundTable, as passed to loadSound.
	 */
	private static final int SFX = 1;
	private static final int MUSIC = 2;

	@Before
	public void setUp() {
		// The host's media player plays any file as one second of sound.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameHost.start();
		GameSdkBridge.loadSound("sfx.wav", SFX, 0, false);
		GameSdkBridge.loadSound("music.wav", MUSIC, 0, false);
	}

	@After
	public void tearDown() {
		GameHost.reset();
	}

	private static TapTheFrog2Sound sound(int id) throws Exception {
		Field table = TapTheFrog2Sound.class.getDeclaredField("soundTable");
		table.setAccessible(true);
		// A SparseArray get returns null for an id that was never loaded or has been released.
		return ((SparseArray<TapTheFrog2Sound>) table.get(null)).get(id);
	}

	private static MediaPlayer player(int id) throws Exception {
		Field mp = TapTheFrog2Sound.class.getDeclaredField("mp");
		mp.setAccessible(true);
		return (MediaPlayer) mp.get(sound(id));
	}

	@Test
	public void soundsPlayStopAndRelease() throws Exception {
		GameSdkBridge.playMusic(MUSIC);
		GameSdkBridge.playSfx(SFX);
		// Playback work posted to the main looper runs only when the looper idles, so the checks
		// follow this call.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player(MUSIC).isPlaying());
		// A positive streamID shows the sound pool is playing the effect; stopping it sets the
		// value back to -1.
		assertTrue(sound(SFX).streamID > 0);

		GameSdkBridge.setMusicVolume(MUSIC, 50);
		// The volume is divided by 100: 50 gives 0.5.
		assertEquals(0.5f, shadowOf(player(MUSIC)).getLeftVolume(), 0);
		GameSdkBridge.stopMusic(MUSIC);
		GameSdkBridge.stopSfx(SFX);
		assertFalse(player(MUSIC).isPlaying());
		assertEquals(-1, sound(SFX).streamID);

		GameSdkBridge.releaseSound(MUSIC);
		GameSdkBridge.releaseSound(SFX);
		// Release removes each entry from the table, so looking up the same id gives null.
		assertNull(sound(MUSIC));
		assertNull(sound(SFX));
	}

	@Test
	public void sizeChoosesSoundPoolOrMediaPlayer() throws Exception {
		// The small file got a pool soundID of 0 or more and no MediaPlayer. The large file got -1
		// and a MediaPlayer.
		assertTrue(sound(SFX).soundID >= 0);
		assertNull(player(SFX));
		assertEquals(-1, sound(MUSIC).soundID);
		assertNotNull(player(MUSIC));
	}

	@Test
	public void nothingPlaysWhilePaused() throws Exception {
		// While paused, both play calls are ignored: the music stays stopped and the effect never
		// gets a stream.
		GameHost.controller.pause();
		GameSdkBridge.playMusic(MUSIC);
		GameSdkBridge.playSfx(SFX);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player(MUSIC).isPlaying());
		assertEquals(-1, sound(SFX).streamID);
	}
}
