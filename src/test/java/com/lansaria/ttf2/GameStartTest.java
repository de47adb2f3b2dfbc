/*
 * Checks what starting the activity sets up, and how lifecycle and window focus reach the engine
 * as recorded native calls. GameHost.start signs the package with bytes 1, 2, 3, 4 and runs
 * create, start, resume and focus. Pause and resume go through GameHost.controller so Robolectric
 * delivers them in device order. Flags such as enableGLRender and exitFlag are static on
 * TapTheFrog2Activity; tearDown resets the SDK singletons and recorded lists after every test.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.cmgame.billing.api.GameInterface;
import com.umeng.analytics.MobclickAgent;
import libttf2.ShadowGameSdkBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** Start and lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@After
	public void tearDown() {
		GameHost.reset();
	}

	@Test
	public void startInitialisesSdkAndHandsGameToEngine() throws Exception {
		TapTheFrog2Activity activity = GameHost.start();

		// Reset leaves report policy at -1 and the session continuation at 0, so 0 and 60000 here
		// prove that onCreate set them in this test.
		assertEquals(0, MobclickAgent.reportPolicy);
		assertEquals(60000L, MobclickAgent.sessionContinueMillis);
		assertEquals("cmcc", GameSdkBridge.currentChannelStr);
		assertEquals(GameSdkBridge.CMCC, GameSdkBridge.getChannel());
		assertTrue(GameSdkBridge.useFlurry);
		// "SHA" is the JDK's name for SHA-1. The first PXR log entry must be the Base64 form of
		// the digest of the installed signature bytes.
		String digest = Base64.getEncoder().encodeToString(
				MessageDigest.getInstance("SHA").digest(new byte[] { 1, 2, 3, 4 }));
		assertEquals(digest, ShadowLog.getLogsForTag("PXR").get(0).msg);
		// The asset manager is recorded by its simple class name. The fourth argument matches
		// Robolectric's default locale, and the fifth is the string 0.
		assertEquals("native_start[" + activity.getApplicationInfo().sourceDir + ", AssetManager, "
				+ activity.getFilesDir() + ", en_US, 0]", ShadowGameSdkBridge.calls.get(0));
		assertEquals(View.VISIBLE, GameHost.glView(activity).getVisibility());
		assertEquals(View.GONE, GameHost.videoView(activity).getVisibility());
	}

	@Test
	public void uncaughtExceptionIsLoggedAndHandedToThePreviousHandler() {
		// The previous default handler is saved and restored in finally, so the recording handler
		// does not carry over to later tests in the same JVM.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handed = new ArrayList<Throwable>();
		// The recording handler is installed before start, because the activity passes exceptions
		// on to whichever default handler was present when it installed its own.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed.add(ex));
		try {
			GameHost.start();
			RuntimeException crash = new RuntimeException("crash");
			// The default handler is now the activity's. It logs "uncaughtException" with the
			// throwable under TTF, then hands the same exception on exactly once.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(Arrays.asList(crash), handed);
			assertSame(crash, ShadowLog.getLogsForTag("TTF").stream()
					.filter(log -> log.msg.equals("uncaughtException")).findFirst().get().throwable);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void lifecycleDrivesEngineSdkAndRendering() {
		TapTheFrog2Activity activity = GameHost.start();
		assertSame(activity, GameInterface.getInitializedActivity());
		// Cleared so that only the lifecycle calls below are compared.
		ShadowGameSdkBridge.calls.clear();

		// Pause sends one native_pause, clears enableGLRender and marks the activity paused.
		// Resume sends native_resume and sets the flag again, so the sessions read resume from
		// start, then pause, then resume.
		GameHost.controller.pause();
		assertEquals(Arrays.asList("native_pause[]"), ShadowGameSdkBridge.calls);
		assertFalse(TapTheFrog2Activity.enableGLRender);
		assertTrue(TapTheFrog2Activity.isPaused());
		GameHost.controller.resume();
		assertEquals(Arrays.asList("native_pause[]", "native_resume[]"), ShadowGameSdkBridge.calls);
		assertTrue(TapTheFrog2Activity.enableGLRender);
		assertEquals(Arrays.asList("resume", "pause", "resume"), MobclickAgent.sessions);
	}

	@Test
	public void pauseAndFocusSendPauseOnceAndResumeWhenBothAreBack() {
		GameHost.start();
		List<String> calls = ShadowGameSdkBridge.calls;
		calls.clear();

		// Losing focus and then pausing sends native_pause twice, once for each event.
		GameHost.controller.windowFocusChanged(false);
		GameHost.controller.pause();
		assertEquals(Arrays.asList("native_pause[]", "native_pause[]"), calls);
		calls.clear();
		// The activity is resumed but still unfocused, so no native_resume is sent yet.
		GameHost.controller.resume();
		assertEquals(Collections.emptyList(), calls);
		GameHost.controller.windowFocusChanged(true);
		assertEquals(Arrays.asList("native_resume[]"), calls);

		calls.clear();
		// Pausing first sends native_pause; losing focus while already paused then sends nothing
		// more.
		GameHost.controller.pause();
		GameHost.controller.windowFocusChanged(false);
		assertEquals(Arrays.asList("native_pause[]"), calls);

		calls.clear();
		GameHost.controller.resume();
		GameHost.controller.windowFocusChanged(true);
		// Once exitFlag is Exit, neither losing focus nor pausing sends native_pause, so only the
		// earlier resume remains.
		TapTheFrog2Activity.exitFlag = TapTheFrog2Activity.ExitFlag.Exit;
		GameHost.controller.windowFocusChanged(false);
		GameHost.controller.pause();
		assertEquals(Arrays.asList("native_resume[]"), calls);
	}
}
