package com.drateno.sdk.game;

import android.content.Context;

import com.talaya.share.android.utils.RR;
import com.talaya.share.utils.PropertiesUtils;

import java.util.Properties;

public class YgBuild {

	/**
	 * The publishChannelName of the common config, or "" when the config has none.
	 */
	public static String getPublishChannelName(Context context) {
		Properties properties = PropertiesUtils.getPropertiesFromRaw(context,
				RR.raw(context, Drateno4GameApplication.COMMON_CONFIG_FILE_NAME));
		return properties == null ? "" : properties.getProperty("publishChannelName", "").trim();
	}
}
