package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.umeng.YgAnalytics;

/**
 * The game's entry to the SDK's basic services: lifecycle, music switch and the exit dialog, each
 * handed to the basic adapter of the chosen billing channel.
 */
public class Drateno4GameBasic {

	private static Drateno4GameBasic instance;

	public interface Drateno4GameExitListener {
		void onGameExit(boolean goExit);
	}

	private Drateno4GameBasic() {
	}

	public static Drateno4GameBasic getInstance() {
		if (instance == null) {
			instance = new Drateno4GameBasic();
		}
		return instance;
	}

	private YgBasicAdapterBase getBasicAdapter() {
		return YgChannelAdapterFactory.getInstance().getBasicAdapter(getContext());
	}

	public Context getContext() {
		return Drateno4GameApplication.getContext();
	}

	/**
	 * The mainClassName of the channel's basic config; null when the config has none.
	 */
	public String getMainActivityName() {
		return getBasicAdapter().getMainClassName();
	}

	public void onResume(Activity activity) {
		YgAnalytics.onResume(activity);
		getBasicAdapter().onResume(activity);
	}

	public void onPause(Activity activity) {
		YgAnalytics.onPause(activity);
		getBasicAdapter().onPause();
	}

	public boolean isMusicAvailable(Activity activity) {
		return getBasicAdapter().isMusic();
	}

	public void exitGame(Activity activity, Drateno4GameExitListener listener) {
		getBasicAdapter().exitGame(activity, listener);
	}

	/**
	 * Called once the player has confirmed exit: clears the channel data, destroys every
	 * registered singleton and drops this one.
	 */
	public void destroyInstance() {
		YgChannelAdapterFactory.getInstance().destroyChannel();
		YgInstanceManage.getInstance().destroyAll();
		instance = null;
	}

	public static class GameExitUtil {

		/**
		 * A confirm dialog: its positive button reports true to the listener, its negative
		 * button false.
		 */
		public static void showExitConfirm(Activity activity, String title, String message,
				final Drateno4GameExitListener listener) {
			new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							listener.onGameExit(true);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							listener.onGameExit(false);
						}
					}).show();
		}
	}
}
