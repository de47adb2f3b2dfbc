package com.lansaria.ttf2;

import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.View;

import libttf2.ShadowGameSdkBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in the Robolectric host: the Application, the activity through create, start,
 * resume and focus, the GL surface created and sized, one frame drawn. Prints what the game chose
 * and what the engine received. Run by name: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		TapTheFrog2Activity activity = GameHost.start();
		GLSurfaceView.Renderer renderer = GameHost.renderer(activity);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);

		boolean glShowing = GameHost.glView(activity).getVisibility() == View.VISIBLE;
		System.out.println("channel: " + GameSdkBridge.currentChannelStr + " (getChannel() = "
				+ GameSdkBridge.getChannel() + ", Flurry " + (GameSdkBridge.useFlurry ? "on" : "off") + ")");
		System.out.println("showing: " + (glShowing ? "GL view" : "video view"));
		System.out.println("native calls received by the engine stand-in:");
		for (String call : ShadowGameSdkBridge.calls) {
			System.out.println("  " + call);
		}
		assertTrue(glShowing);
	}
}
