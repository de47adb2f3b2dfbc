package com.talaya.share.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

	/**
	 * Loads a raw resource as properties. Properties.load reads the bytes as ISO-8859-1. Returns
	 * null when the id is 0 or the resource cannot be read.
	 */
	public static Properties getPropertiesFromRaw(Context context, int id) {
		if (id == 0) {
			return null;
		}
		Properties properties = new Properties();
		try {
			InputStream is = context.getResources().openRawResource(id);
			properties.load(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return properties;
	}
}
