/*
 * Told how an SMS purchase ended: it succeeded, failed or was cancelled.
 */
package com.drateno.sdk.game;

public interface Drateno4GameSmsPayListener {

	void onSuccess();

	void onFailed();

	void onCanceled();
}
