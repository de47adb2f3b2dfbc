package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.Drateno4GameBasic;

/**
 * A billing channel's basic services: setup, lifecycle, music switch and exit.
 */
public interface YgIBasicAdapter {

	void destroy();

	void exitGame(Activity activity, Drateno4GameBasic.Drateno4GameExitListener listener);

	void init(Context context);

	boolean isIniting();

	boolean isMusic();

	void onPause();

	void onResume(Activity activity);
}
