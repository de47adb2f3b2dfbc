package com.talaya.share.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OperatorUtils {

	/** Channel id of China Mobile, the id of the CMCC channel adapter. */
	private static final int CHANNEL_ID_CMCC = 1;

	/**
	 * The channel id of the SIM card's operator: 1 for China Mobile (MCC 460 with MNC 00, 02, 04,
	 * 07 or 08), 0 for any other operator or no SIM.
	 */
	public static int getOperatorChannelId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		if (operator != null && operator.matches("460(00|02|04|07|08)")) {
			return CHANNEL_ID_CMCC;
		}
		return 0;
	}
}
