package com.drateno.sdk.game;

import android.app.Activity;

/**
 * The SDK's splash screen. Only its listener type is used in this build, by the channel adapters'
 * showChannelLogo.
 */
public class Drateno4GameSplashActivity extends Activity {

	public interface ShowListener {
	}
}
