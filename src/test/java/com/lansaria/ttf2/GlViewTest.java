/*
 * Exercises the GL renderer and the GL view's touch handling, checking the recorded native calls.
 * The renderer is read by reflection from GlTTF2View and called directly as the GL thread would
 * call it, with null GL objects. The static flags useLowResolutionVideo, enableGLRender and
 * exitFlag on TapTheFrog2Activity decide what each frame and each size change does.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import host.NoExit;
import libttf2.ShadowGameSdkBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The GL view and touch. */
@RunWith(RobolectricTestRunner.class)
public class GlViewTest {

	/**
	 * The same list object as ShadowGameSdkBridge.calls, so clearing it here clears the recorder.
	 */
	private final List<String> calls = ShadowGameSdkBridge.calls;

	@After
	public void tearDown() {
		GameHost.reset();
	}

	@Test
	public void surfaceAndFramesReachTheEngine() throws Exception {
		GLSurfaceView.Renderer renderer = GameHost.renderer(GameHost.start());
		TapTheFrog2Activity.useLowResolutionVideo = false;
		calls.clear();

		// Surface creation sends native_gl_resume. Each size change sends native_gl_resize and
		// sets useLowResolutionVideo from the size: 800x480 leaves it false, 480x320 sets it true.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		assertFalse(TapTheFrog2Activity.useLowResolutionVideo);
		renderer.onSurfaceChanged(null, 480, 320);
		assertTrue(TapTheFrog2Activity.useLowResolutionVideo);
		assertTrue(TapTheFrog2Activity.activityActive);
		// The first frame sends native_gl_render. Once enableGLRender is cleared, the next frame
		// sends nothing, which is why only one render call appears below.
		renderer.onDrawFrame(null);
		TapTheFrog2Activity.enableGLRender = false;
		renderer.onDrawFrame(null);
		assertEquals(Arrays.asList("native_gl_resume[]", "native_gl_resize[800, 480]",
				"native_gl_resize[480, 320]", "native_gl_render[]"), calls);
	}

	@Test
	public void exitFlagEndsTheGameOnTheNextFrameAndStopsRendering() throws Exception {
		TapTheFrog2Activity activity = GameHost.start();
		GLSurfaceView.Renderer renderer = GameHost.renderer(activity);
		calls.clear();
		// On the next frame, ExitSignal moves exitFlag to Exit, finishes the activity and calls
		// System.exit(0). NoExit turns that exit into a SecurityException whose message carries
		// the status.
		TapTheFrog2Activity.exitFlag = TapTheFrog2Activity.ExitFlag.ExitSignal;
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			renderer.onDrawFrame(null);
			fail("the frame after the exit signal ends the process");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// The earlier security manager is restored whatever the frame did, because an
			// installed manager stays in force for the rest of the JVM.
			System.setSecurityManager(previous);
		}
		assertEquals(TapTheFrog2Activity.ExitFlag.Exit, TapTheFrog2Activity.exitFlag);
		assertTrue(activity.isFinishing());
		// With exitFlag at Exit, no frame sends native_gl_render, even with rendering enabled; the
		// exiting frame sent none either.
		TapTheFrog2Activity.enableGLRender = true;
		renderer.onDrawFrame(null);
		assertEquals(Collections.emptyList(), calls);
	}

	/** A MotionEvent whose pointer at index i has the id ids[i] and lies at (10 (i+1), 20 (i+1)). */
	private static MotionEvent event(int action, int... ids) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 10 * (i + 1);
			coords[i].y = 20 * (i + 1);
		}
		// After the pointer arrays come meta state 0, button state 0, x and y precision 1, then
		// device id, edge flags, source and flags, all 0.
		return MotionEvent.obtain(0, 0, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void eachTouchActionSendsItsCode() {
		GlTTF2View view = GameHost.glView(GameHost.start());
		// The pointer index sits above ACTION_POINTER_INDEX_SHIFT, so OR-ing this in addresses
		// index 1, the pointer at (20, 40).
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		calls.clear();

		// The ten events give ten recorded calls, in the order checked below. The engine's action
		// codes differ from Android's action values; for example, ACTION_DOWN, which is 0, arrives
		// as 4.
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 0));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 1));
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 1, 2));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | second, 0, 1));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | second, 0, 1));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 0, 1));
		view.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 0));
		view.onTouchEvent(event(MotionEvent.ACTION_OUTSIDE, 0));
		// Even a hover event is reported as handled.
		assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_HOVER_MOVE, 0)));

		assertEquals(Arrays.asList("native_on_touch[4, 10.0, 20.0]", "native_on_touch[8, 10.0, 20.0]",
				"native_on_touch[64, 10.0, 20.0]", "native_on_touch[16, 10.0, 20.0]",
				"native_on_touch[128, 20.0, 40.0]", "native_on_touch[32, 20.0, 40.0]",
				"native_on_touch[64, 20.0, 40.0]", "native_on_touch[8, 10.0, 20.0]",
				"native_on_touch[1, 10.0, 20.0]", "native_on_touch[2, 10.0, 20.0]"), calls);
	}
}
