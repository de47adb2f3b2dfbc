package com.drateno.sdk.game;

import android.app.Activity;

import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

/**
 * SMS payment through the pay adapter of the chosen billing channel.
 */
public class Drateno4GameSmsPay {

	private static Drateno4GameSmsPay instance;

	private Drateno4GameSmsPay() {
	}

	public static Drateno4GameSmsPay getInstance() {
		if (instance == null) {
			instance = new Drateno4GameSmsPay();
		}
		return instance;
	}

	/**
	 * False when the channel has no pay adapter.
	 */
	public boolean isPaid(Activity activity, String productId) {
		YgSmsPayAdapterBase adapter = YgChannelAdapterFactory.getInstance().getSmsPayAdapter(activity);
		return adapter != null && adapter.isPaid(activity, productId);
	}

	/**
	 * Reports onFailed at once when the channel has no pay adapter.
	 */
	public void startPay(Activity activity, String productId, Drateno4GameSmsPayListener listener) {
		YgSmsPayAdapterBase adapter = YgChannelAdapterFactory.getInstance().getSmsPayAdapter(activity);
		if (adapter == null) {
			listener.onFailed();
		} else {
			adapter.startPay(activity, productId, listener);
		}
	}
}
