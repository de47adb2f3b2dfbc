/*
 * Basic adapter for the CMCC billing SDK, GameInterface. The SDK is started from onResume of the
 * configured main activity, and at most once per adapter. exitGame uses the SDK's exit dialog when
 * SMS pay is supported, and isMusic falls back to the SDK's music switch when no manual setting is
 * stored. isIniting counts the five seconds after initializeApp as still initialising.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.talaya.share.android.utils.YoSharedPreferences;
import com.drateno.sdk.game.Drateno4GameBasic;

public class YgBasicAdapterCMCC extends YgBasicAdapterBase {
	private static final String TAG = "YgBasicAdapterCMCC";
	/**
	 * Zero until GameInterface.initializeApp is called; it stays zero when SMS pay is unsupported,
	 * so isIniting then returns false.
	 */
	private long initStartTime = 0;
	
	private boolean isInited;

	public YgBasicAdapterCMCC() {
		
	}
	
	private void initCommunitySDK(Activity activity) {
		
	}

	private void singleInit(Activity activity) {
		// isInited is set before the SDK calls, so a later onResume never starts them again, even
		// if one of them throws.
		if (!isInited) {
			isInited = true;
			if (isSupportSmsPay()) {
				initStartTime = System.currentTimeMillis();
				GameInterface.initializeApp(activity);
			}
			if (isSupportCommuntiy()) {
				initCommunitySDK(activity);
			}
		}
	}
	
	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void exitGame(final Activity activity, final Drateno4GameBasic.Drateno4GameExitListener listener) {
		// Without SMS pay, the base confirm dialog with the config text is used. The flag is false
		// until init has run.
		if (isSupportSmsPay()) {
			GameInterface.exit(activity, new GameInterface.GameExitCallback() {
				@Override
				public void onConfirmExit() {
					onGameConfirmExit(listener);
				}

				@Override
				public void onCancelExit() {
					onGameCancleExit(listener);
				}
			});
		} else {
			super.exitGame(activity, listener);
		}
	}

	@Override
	public void init(Context context) {
		super.init(context);
	}

	@Override
	public boolean isIniting() {		
		// Example: initializeApp at t=1000 ms gives true up to t=5999 and false from t=6000.
		return (initStartTime > 0) && (System.currentTimeMillis() - initStartTime < 5000);
	}
	
	/**
	 * Both stored values are strings parsed with Boolean.parseBoolean, so anything but "true" (any
	 * case) counts as false; once isSetMusic is true, a missing isMusicAvailable means music off.
	 */
	@Override
	public boolean isMusic() {			
		// 未手动设置音乐时使用计费SDK的音乐开关
		if (!Boolean.parseBoolean(YoSharedPreferences.getSharedPre(
				Drateno4GameBasic.getInstance().getContext(), "Drateno_4_game_Music", "isSetMusic", "false"))) {
			return GameInterface.isMusicEnabled();
		} else {
			return Boolean.parseBoolean(YoSharedPreferences.getSharedPre(
					Drateno4GameBasic.getInstance().getContext(), "Drateno_4_game_Music", "isMusicAvailable", "false"));
		}
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		String curActivityName = Drateno4GameBasic.getInstance().getMainActivityName();
		// With no main activity name set, the first resumed activity starts the SDK; otherwise
		// only an activity whose class name matches it exactly does.
		if (null == curActivityName || curActivityName.length() == 0) {			
			singleInit(activity);
		} else {
			if (null != activity && activity.getClass().getName().equals(curActivityName)) {
				singleInit(activity);
			}
		}
	}
}
