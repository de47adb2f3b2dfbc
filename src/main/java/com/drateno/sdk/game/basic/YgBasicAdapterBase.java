/*
 * Supplies the basic game features shared by every pay channel: exit confirmation, the main class
 * name and the support flags for SMS pay and community. init reads the two flags from
 * Yg1FeatureChecker and then loads a per-publish-channel properties file holding the main class
 * name and the exit dialog text. exitGame shows a confirm dialog from that text, and the two
 * protected helpers pass the player's choice to the listener. Subclasses override hooks such as
 * initOtherConfigInfo, exitGame and the lifecycle methods. Until init runs, the flags stay false
 * and the strings stay null.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import com.talaya.share.android.utils.RR;
import com.talaya.share.android.utils.YLog;
import com.talaya.share.utils.PropertiesUtils;
import com.drateno.sdk.game.Yg1FeatureChecker;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public abstract class YgBasicAdapterBase implements YgIBasicAdapter {
	
	private static final String TAG = "YgBasicAdapterBase";
	/**
	 * Property keys for the exit dialog text; a missing key gives an empty string, not null.
	 */
	private static final String EXIT_GAME_TITLE_KEY = "exitTitle";
	private static final String EXIT_GAME_MESSAGE_KEY = "exitMessage";
	/**
	 * The file name is this prefix plus YgBuild.getPublishChannelName, e.g. publish channel "abc"
	 * gives drateno_4_game_basic_config_abc.
	 */
	public static final String BASIC_CONFIG_FILE_NAME_PREFIX = "drateno_4_game_basic_config_";
	
	protected String mConfigFileName;
	protected String mMainClassName;
	protected String mExitTitle; //退出游戏时确认对话框的标题
	protected String mExitMessage; //退出游戏时确认对话框的提示内容
	
	/**
	 * Filled by init and read through the protected getters, which YgBasicAdapterCMCC uses to
	 * choose between the billing SDK and the base behaviour.
	 */
	private boolean isSupportSmsPay;
	private boolean isSupportCommuntiy;
	// SDK 初始化中
	protected boolean isIniting = false;
	public YgBasicAdapterBase() {
		
	};

	@Override
	public void destroy() {

	}

	@Override
	public void exitGame(Activity activity,
			Drateno4GameBasic.Drateno4GameExitListener listener) {		
		// Uses the text loaded by initExitText; if the config file was not found, both strings are
		// still null here.
		Drateno4GameBasic.GameExitUtil.showExitConfirm(activity, mExitTitle, mExitMessage, listener);
	}

	@Override
	public void init(Context context) {
		// initFeaterChecker runs after these reads, so an override of it decides the final flag
		// values; the exit text is loaded last.
		isSupportSmsPay = Yg1FeatureChecker.getInstance(context).isSupportSmsPay();
		isSupportCommuntiy = Yg1FeatureChecker.getInstance(context)
				.isSupportCommuntiy();
		
		initFeaterChecker(context);
		initExitText(context);
		
	}
	
	protected void initExitText(Context context){
		// 找到配置文件
		mConfigFileName = BASIC_CONFIG_FILE_NAME_PREFIX +
				YgBuild.getPublishChannelName(context);
		// When no properties are returned, only a warning is logged and every field keeps its
		// previous value.
		Properties properties = PropertiesUtils.getPropertiesFromRaw(context, RR.raw(context, mConfigFileName));
		if (properties != null) {
			try {
				mMainClassName = properties.getProperty("mainClassName");
				String exitTitle = properties.getProperty(EXIT_GAME_TITLE_KEY, "");
				String exitMessage = properties.getProperty(EXIT_GAME_MESSAGE_KEY, "");
				
				// getBytes("ISO-8859-1") turns each char back into one byte, and those bytes are
				// decoded as UTF-8; this gives the intended text when a UTF-8 file was read as
				// ISO-8859-1, as Properties.load(InputStream) reads it.
				mExitTitle = new String(exitTitle.getBytes("ISO-8859-1"),
						"utf-8");
				mExitMessage = new String(exitMessage.getBytes("ISO-8859-1"),
						"utf-8");
				
				// Reached only when the file was found and both strings were decoded; the default
				// hook does nothing.
				initOtherConfigInfo(properties);
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			YLog.w(TAG, "config file " + mConfigFileName
					+ " not find, use default value ");
		}
	}
	
	protected void initFeaterChecker(Context context) {
		isSupportSmsPay = Yg1FeatureChecker.getInstance(context)
				.isSupportSmsPay();
		isSupportCommuntiy = Yg1FeatureChecker.getInstance(context)
				.isSupportCommuntiy();
	}

	protected void initOtherConfigInfo(Properties properties){
		
	}
	
	/**
	 * Only returns the field, which this class never sets to true; YgBasicAdapterCMCC replaces it
	 * with a time window.
	 */
	public boolean isIniting() {
		return isIniting;
	}

	public String getMainClassName() {
		return mMainClassName;
	}

	protected boolean isSupportCommuntiy() {
		return isSupportCommuntiy;
	}

	protected boolean isSupportSmsPay() {
		return isSupportSmsPay;
	}
	
	/**
	 * Both helpers ignore a null listener; cancel reports false to onGameExit and confirm reports
	 * true.
	 */
	protected void onGameCancleExit(Drateno4GameBasic.Drateno4GameExitListener listener) {
		if(listener != null){
			listener.onGameExit(false);
		}
	}
	
	protected void onGameConfirmExit(Drateno4GameBasic.Drateno4GameExitListener listener) {
		if(listener != null){
			listener.onGameExit(true);
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume(Activity activity) {

	}

}
