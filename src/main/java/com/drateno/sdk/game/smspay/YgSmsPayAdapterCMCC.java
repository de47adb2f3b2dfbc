package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.talaya.share.android.utils.RR;
import com.talaya.share.android.utils.YLog;
import com.talaya.share.utils.PropertiesUtils;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import java.util.Arrays;
import java.util.Properties;

/**
 * Bills the game's products through the China Mobile billing SDK. Each product id maps to its
 * billing code in the CMCC pay config; the products listed under buyOnceProducts are bought once.
 */
public class YgSmsPayAdapterCMCC extends YgSmsPayAdapterBase {
	private static final String TAG = "YgSmsPayAdapterCMCC";
	private static final String PAY_CONFIG_FILE_NAME = "drateno_4_game_pay_config_cmcc";
	private static final String BUY_ONCE_PRODUCTS_KEY = "buyOnceProducts";

	private Properties mPayConfig;

	public YgSmsPayAdapterCMCC() {

	}

	/**
	 * The product's billing code, or null when the config or the product is missing.
	 */
	private String getBillingCode(Context context, String productId) {
		if (mPayConfig == null) {
			mPayConfig = PropertiesUtils.getPropertiesFromRaw(context,
					RR.raw(context, PAY_CONFIG_FILE_NAME));
		}
		return mPayConfig == null ? null : mPayConfig.getProperty(productId);
	}

	@Override
	public boolean isPaid(Activity activity, String productId) {
		String billingCode = getBillingCode(activity, productId);
		return billingCode != null && GameInterface.getActivateFlag(billingCode);
	}

	@Override
	public void startPay(Activity activity, String productId,
			final Drateno4GameSmsPayListener listener) {
		String billingCode = getBillingCode(activity, productId);
		if (billingCode == null) {
			YLog.e(TAG, "no billing code for " + productId);
			listener.onFailed();
			return;
		}
		boolean buyOnce = Arrays.asList(mPayConfig.getProperty(BUY_ONCE_PRODUCTS_KEY, "")
				.split(",")).contains(productId);
		GameInterface.doBilling(activity, !buyOnce, billingCode, new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				if (resultCode == GameInterface.BILLING_RESULT_SUCCESS) {
					listener.onSuccess();
				} else if (resultCode == GameInterface.BILLING_RESULT_CANCELLED) {
					listener.onCanceled();
				} else {
					listener.onFailed();
				}
			}
		});
	}
}
