/*
 * Defines the CMCC pay channel, id 1 with name "cmcc": it loads that SDK's native library at
 * application start, plugs in the CMCC basic, SMS-pay and community adapter classes, and shows the
 * SDK's own opening activity in place of a channel logo.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.talaya.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterCMCC;
import com.drateno.sdk.game.community.YgCommunityAdapterCMCC;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterCMCC;

public class YgChannelAdapterCmcc extends YgChannelAdapterBase {
	
	private static String TAG = YgChannelAdapterCmcc.class.getSimpleName();

	@Override
	public void applicationInit(Context context) {
		YLog.w(TAG, "CMCC SO BEFORE");
		// System.loadLibrary throws UnsatisfiedLinkError when libmegjb is absent, so the AFTER log
		// line appears only after a successful load.
		System.loadLibrary("megjb");
		YLog.w(TAG, "CMCC SO AFTER");
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return YgBasicAdapterCMCC.class;
	}

	@Override
	public int getChannelId() {
		return 1;
	}

	@Override
	public String getChannelName() {
		return "cmcc";
	}

	@Override
	public Class<?> getCommunityAdapterClass() {
		return YgCommunityAdapterCMCC.class;
	}

	@Override
	public int getNoMatchPriority() {
		// In the factory's fallback this beats any supported channel with a lower positive
		// priority.
		return 96;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return YgSmsPayAdapterCMCC.class;
	}

	@Override
	public boolean isMatchedOperator(Context context) {
		return true;
	}

	@Override
	public boolean showChannelLogo(Activity activity, ViewGroup mainView,
			Drateno4GameSplashActivity.ShowListener mainActivity) {
		Intent intent = new Intent();
		// The activity is resolved by class name within this app's package; the current activity
		// is finished, so going back does not return to it.
		intent.setClassName(activity, "cn.cmgame.billing.ui.GameOpenActivity");
		activity.startActivity(intent);
		activity.finish();
		return true;
	}
}
