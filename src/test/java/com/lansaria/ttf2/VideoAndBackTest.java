/*
 * Checks that the intro video takes the GL view's place while it plays, and that completion,
 * error, Back and pause all return to the game. assertShowing requires one view to be VISIBLE and
 * the other GONE. The video URI names a raw resource, and the static useLowResolutionVideo flag
 * chooses the low-resolution file.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import libttf2.ShadowGameSdkBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.Collections;

/** Back and the intro video. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndBackTest {

	@After
	public void tearDown() {
		GameHost.reset();
	}

	private static void assertShowing(TapTheFrog2Activity activity, boolean video) {
		assertEquals(video ? View.VISIBLE : View.GONE, GameHost.videoView(activity).getVisibility());
		assertEquals(video ? View.GONE : View.VISIBLE, GameHost.glView(activity).getVisibility());
	}

	@Test
	public void introPlaysInPlaceOfGameUntilItCompletes() {
		TapTheFrog2Activity activity = GameHost.start();
		ShadowVideoView video = shadowOf(GameHost.videoView(activity));
		// The flag is static and shared, so it is set explicitly before each path is checked.
		TapTheFrog2Activity.useLowResolutionVideo = false;

		GameSdkBridge.playVideo();
		assertShowing(activity, true);
		assertEquals("android.resource://com.welnoto.cmcc.TapTheFrog/raw/intro", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Rendering stays enabled while the video plays.
		assertTrue(TapTheFrog2Activity.enableGLRender);
		assertTrue(activity.getResources().getIdentifier("intro", "raw", activity.getPackageName()) != 0);
		// Completion hides the video and shows the GL view again, even with null passed as the
		// player.
		video.getOnCompletionListener().onCompletion(null);
		assertShowing(activity, false);

		TapTheFrog2Activity.useLowResolutionVideo = true;
		GameSdkBridge.playVideo();
		assertEquals("android.resource://com.welnoto.cmcc.TapTheFrog/raw/intro_low", video.getVideoPath());
		// An error reported by the video view also returns to the game.
		video.getOnErrorListener().onError(null, 1, 0);
		assertShowing(activity, false);
	}

	@Test
	public void backDismissesVideoElseReachesEngine() {
		TapTheFrog2Activity activity = GameHost.start();
		GameSdkBridge.playVideo();
		ShadowGameSdkBridge.calls.clear();

		// The first Back only dismisses the video and sends nothing to the engine. The second,
		// with no video showing, reaches the engine.
		activity.onBackPressed();
		assertShowing(activity, false);
		assertEquals(Collections.emptyList(), ShadowGameSdkBridge.calls);
		activity.onBackPressed();
		assertEquals(Arrays.asList("native_back_pressed[]"), ShadowGameSdkBridge.calls);
	}

	@Test
	public void pauseDropsPlayingVideoAndResumeStaysInGame() {
		TapTheFrog2Activity activity = GameHost.start();
		GameSdkBridge.playVideo();
		// Pausing hides a playing video, and a video requested while paused does not appear after
		// resume.
		GameHost.controller.pause();
		assertShowing(activity, false);

		GameSdkBridge.playVideo();
		GameHost.controller.resume();
		assertShowing(activity, false);
	}
}
