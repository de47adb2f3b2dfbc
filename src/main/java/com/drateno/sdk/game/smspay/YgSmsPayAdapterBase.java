package com.drateno.sdk.game.smspay;

import android.app.Activity;

import com.drateno.sdk.game.Drateno4GameSmsPayListener;

/**
 * A billing channel's SMS payment for the game's product ids.
 */
public abstract class YgSmsPayAdapterBase {

	public abstract boolean isPaid(Activity activity, String productId);

	public abstract void startPay(Activity activity, String productId,
			Drateno4GameSmsPayListener listener);
}
