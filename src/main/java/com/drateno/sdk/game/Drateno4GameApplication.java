/*
 * Starts the SDK for the process: init stores the application context, reads the supportUmeng
 * switch from the common config raw resource, starts analytics and then runs the current billing
 * channel's application setup with that context. init has to run first, because before it
 * getContext gives null and isSupportUmeng gives false.
 */
package com.drateno.sdk.game;

import android.app.Application;
import android.content.Context;

import com.talaya.share.android.utils.RR;
import com.talaya.share.utils.PropertiesUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.umeng.YgAnalytics;

import java.util.Properties;

/**
 * Process-wide SDK start: keeps the application context, sets up analytics and lets the chosen
 * billing channel prepare itself.
 */
public class Drateno4GameApplication {

	public static final String COMMON_CONFIG_FILE_NAME = "drateno_4_game_common_config";

	private static Context mContext;
	private static boolean isSupportUmeng;

	public static void init(Application application) {
		mContext = application.getApplicationContext();
		Properties properties = PropertiesUtils.getPropertiesFromRaw(mContext,
				RR.raw(mContext, COMMON_CONFIG_FILE_NAME));
		// A missing config, or any value other than "true" in any letter case, leaves the switch
		// off.
		isSupportUmeng = properties != null
				&& Boolean.parseBoolean(properties.getProperty("supportUmeng"));
		YgAnalytics.oneKeyAnalytics(mContext);
		YgChannelAdapterFactory.getInstance().getCurChannelAdapter(mContext)
				.applicationInit(mContext);
	}

	public static Context getContext() {
		return mContext;
	}

	public static boolean isSupportUmeng() {
		return isSupportUmeng;
	}
}
