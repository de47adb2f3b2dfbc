package com.lansaria.ttf2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.umeng.analytics.MobclickAgent;
import libttf2.ShadowGameSdkBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Starts the game in Robolectric the way Android does, and reaches its views. */
final class GameHost {

	static ActivityController<TapTheFrog2Activity> controller;

	/** The activity through create, start, resume and window focus, its app signed as on a device. */
	static TapTheFrog2Activity start() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3, 4 }) };
		controller = Robolectric.buildActivity(TapTheFrog2Activity.class).setup();
		controller.windowFocusChanged(true);
		return controller.get();
	}

	static GlTTF2View glView(TapTheFrog2Activity activity) {
		return (GlTTF2View) find(activity.getWindow().getDecorView(), GlTTF2View.class);
	}

	static TTF2VideoView videoView(TapTheFrog2Activity activity) {
		return (TTF2VideoView) find(activity.getWindow().getDecorView(), TTF2VideoView.class);
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The renderer that GLSurfaceView's GL thread drives on a device. */
	static GLSurfaceView.Renderer renderer(TapTheFrog2Activity activity) throws Exception {
		Field field = GlTTF2View.class.getDeclaredField("renderer");
		field.setAccessible(true);
		return (GLSurfaceView.Renderer) field.get(glView(activity));
	}

	/** Forgets the SDK's singletons and what the stand-ins were given. */
	static void reset() {
		Drateno4GameBasic.getInstance().destroyInstance();
		GameInterface.reset();
		MobclickAgent.reset();
		ShadowGameSdkBridge.calls.clear();
	}
}
