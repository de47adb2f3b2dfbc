/*
 * Stand-in for the China Mobile (CMCC) billing SDK, which is not part of this build. It answers
 * every bill as failed (unpaid) unless a test's own call to setBillingResult says otherwise,
 * remembers the bought-once codes that were paid, shows a plain two-button exit confirm and keeps
 * a music switch.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {

	public static final int BILLING_RESULT_SUCCESS = 1;
	public static final int BILLING_RESULT_FAILED = 2;
	public static final int BILLING_RESULT_CANCELLED = 3;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static Activity initializedActivity;
	private static int billingResult = BILLING_RESULT_FAILED;
	private static boolean musicEnabled = true;
	private static final Set<String> activatedCodes = new HashSet<String>();

	public static void initializeApp(Activity activity) {
		initializedActivity = activity;
	}

	/** The activity that initializeApp was given, or null before it. */
	public static Activity getInitializedActivity() {
		return initializedActivity;
	}

	/**
	 * Answers the callback at once with the current billing result. A paid bill that is not
	 * repeatable leaves its code activated.
	 */
	public static void doBilling(Activity activity, boolean isRepeated, String billingIndex,
			IPayCallback callback) {
		if (billingResult == BILLING_RESULT_SUCCESS && !isRepeated) {
			activatedCodes.add(billingIndex);
		}
		callback.onResult(billingResult, billingIndex, null);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activatedCodes.contains(billingIndex);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("Exit?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	/** For tests only: what the next bills answer. */
	public static void setBillingResult(int resultCode) {
		billingResult = resultCode;
	}

	/** For tests only: the player's music switch. */
	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	/** For tests only: a new billing SDK, unpaid with music on. */
	public static void reset() {
		initializedActivity = null;
		billingResult = BILLING_RESULT_FAILED;
		musicEnabled = true;
		activatedCodes.clear();
	}
}
