/*
 * The first getInstance call builds the single instance from its context and loads both switches.
 * Later calls ignore their context and keep returning the values read then, since nothing rebuilds
 * the instance.
 */
package com.drateno.sdk.game;

import android.content.Context;

import com.talaya.share.android.utils.RR;
import com.talaya.share.utils.PropertiesUtils;

import java.util.Properties;

/**
 * The feature switches of the common config, read once. A missing config or key means off.
 */
public class Yg1FeatureChecker {

	private static Yg1FeatureChecker instance;

	private boolean isSupportSmsPay;
	private boolean isSupportCommuntiy;

	private Yg1FeatureChecker(Context context) {
		Properties properties = PropertiesUtils.getPropertiesFromRaw(context,
				RR.raw(context, Drateno4GameApplication.COMMON_CONFIG_FILE_NAME));
		if (properties != null) {
			// Boolean.parseBoolean is true only for "true" in any case, so a value such as "yes"
			// or "1" leaves a switch off.
			isSupportSmsPay = Boolean.parseBoolean(properties.getProperty("supportSmsPay"));
			isSupportCommuntiy = Boolean.parseBoolean(properties.getProperty("supportCommunity"));
		}
	}

	public static Yg1FeatureChecker getInstance(Context context) {
		if (instance == null) {
			instance = new Yg1FeatureChecker(context);
		}
		return instance;
	}

	public boolean isSupportSmsPay() {
		return isSupportSmsPay;
	}

	public boolean isSupportCommuntiy() {
		return isSupportCommuntiy;
	}
}
