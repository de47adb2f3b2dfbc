/*
 * Stand-in for the game's native library libttf2 (engine, renderer, game rules), which is not
 * part of this source tree. Under Robolectric it takes the native methods of GameSdkBridge that
 * the Java side calls and records each call, with its arguments, in calls; the last text bitmap
 * that the Java side handed over is kept in bitmapBytes.
 */
package libttf2;

import com.lansaria.ttf2.GameSdkBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(GameSdkBridge.class)
public class ShadowGameSdkBridge {

	/** Each call as "name[arg, arg, ...]", in order. */
	public static final List<String> calls = new ArrayList<String>();
	public static byte[] bitmapBytes;

	private static void record(String name, Object... args) {
		calls.add(name + Arrays.toString(args));
	}

	@Implementation
	protected static void native_start(String apkPath, Object aSet, String fileToLoad, String channel,
			String isSound) {
		record("native_start", apkPath, aSet.getClass().getSimpleName(), fileToLoad, channel, isSound);
	}

	@Implementation
	protected static void nativeInitBitmapDC(int aWidth, int aHeight, byte[] aBytes) {
		bitmapBytes = aBytes;
		record("nativeInitBitmapDC", aWidth, aHeight, aBytes.length);
	}

	@Implementation
	protected static void native_gl_resize(int width, int height) {
		record("native_gl_resize", width, height);
	}

	@Implementation
	protected static void native_gl_render() {
		record("native_gl_render");
	}

	@Implementation
	protected static void native_gl_resume() {
		record("native_gl_resume");
	}

	@Implementation
	protected static void native_resume() {
		record("native_resume");
	}

	@Implementation
	protected static void native_pause() {
		record("native_pause");
	}

	@Implementation
	protected static void native_back_pressed() {
		record("native_back_pressed");
	}

	@Implementation
	protected static void native_on_touch(int action, float x, float y) {
		record("native_on_touch", action, x, y);
	}

	@Implementation
	protected static void successOnPay(int pId) {
		record("successOnPay", pId);
	}

	@Implementation
	protected static void failedOnPay(int pId) {
		record("failedOnPay", pId);
	}

	@Implementation
	protected static void successOnRegistGame(int pId) {
		record("successOnRegistGame", pId);
	}

	@Implementation
	protected static void failedOnRegistGame() {
		record("failedOnRegistGame");
	}

	@Implementation
	protected static void onGameCenterSignIn(boolean bSuccess) {
		record("onGameCenterSignIn", bSuccess);
	}
}
