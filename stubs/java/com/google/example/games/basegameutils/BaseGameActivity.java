/*
 * Stand-in for Google Play games' sign-in helper activity, which is not part of this build. There
 * is no sign-in service here: every sign-in attempt fails through onSignInFailed and the player
 * is never signed in.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.util.Log;

public abstract class BaseGameActivity extends Activity {

	private boolean debugLog;
	private String debugTag = "BaseGameActivity";

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public boolean isSignedIn() {
		return false;
	}

	public void beginUserInitiatedSignIn() {
		if (debugLog) Log.d(debugTag, "sign-in failed: no sign-in service");
		onSignInFailed();
	}

	public void enableDebugLog(boolean enabled, String tag) {
		debugLog = enabled;
		debugTag = tag;
	}
}
