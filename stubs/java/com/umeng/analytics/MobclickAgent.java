/*
 * Stand-in for the Umeng analytics SDK, which is not part of this build and has no server here.
 * It keeps what it is given (events, session starts and ends) where a run can read it. There is
 * no online configuration unless a test's own call to setConfigParam puts a value in.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	/** Each event as "id" or "id:label", in order. */
	public static final List<String> events = new ArrayList<String>();
	/** "resume" and "pause", in order. */
	public static final List<String> sessions = new ArrayList<String>();
	public static int reportPolicy = -1;
	public static long sessionContinueMillis;

	private static final Map<String, String> configParams = new HashMap<String, String>();

	public static void setDefaultReportPolicy(Context context, int policy) {
		reportPolicy = policy;
	}

	public static void setSessionContinueMillis(long millis) {
		sessionContinueMillis = millis;
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		events.add(eventId + ":" + label);
	}

	public static void onResume(Context context) {
		sessions.add("resume");
	}

	public static void onPause(Context context) {
		sessions.add("pause");
	}

	/** The online value of key, or "" when there is none. */
	public static String getConfigParams(Context context, String key) {
		String value = configParams.get(key);
		return value == null ? "" : value;
	}

	/** For tests only: an online configuration value. */
	public static void setConfigParam(String key, String value) {
		configParams.put(key, value);
	}

	/** For tests only: forgets everything it was given. */
	public static void reset() {
		events.clear();
		sessions.clear();
		configParams.clear();
		reportPolicy = -1;
		sessionContinueMillis = 0;
	}
}
