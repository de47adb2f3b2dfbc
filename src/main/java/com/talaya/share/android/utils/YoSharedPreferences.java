package com.talaya.share.android.utils;

import android.content.Context;

public class YoSharedPreferences {

	/**
	 * The string stored under key in the private preferences file, or defValue when none is.
	 */
	public static String getSharedPre(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}
}
