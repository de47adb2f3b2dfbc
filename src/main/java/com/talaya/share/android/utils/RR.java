package com.talaya.share.android.utils;

import android.content.Context;

/**
 * Looks resources up by name, so the SDK needs no R class of the app.
 */
public class RR {

	/**
	 * The id of the raw resource with this name, or 0 when the app has none.
	 */
	public static int raw(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
}
