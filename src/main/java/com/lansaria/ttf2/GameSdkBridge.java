package com.lansaria.ttf2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lansaria.ttf2.font.Cocos2dxBitmap;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;
import com.drateno.sdk.game.umeng.YgAnalytics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GameSdkBridge {
	
	public static final int PID_REGIST = 0;
	public static final int PID_CLOCK_8 = 1;
	public static final int PID_CLOCK_20 = 2;
	public static final int PID_KEYS = 3;
	/**
	 * Indexed by product id; entry 0 (PID_REGIST) is empty, so no price text is shown for
	 * registration.
	 */
	static String[] sPricesInfo = new String[]{"", "￥2.00", "￥4.00", "￥2.00", "￥2.00", "￥2.00", "￥2.00", "￥2.00" }; 
	
	/**
	 * Encodes with the platform default charset; a pId outside 0..7 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static byte[] BillingHelper_getPrices(int pId) {
		return sPricesInfo[pId].getBytes();
	}
	
	public static int checkRegist() {
		// Returns 1 when the game is free or already paid for, otherwise 0.
		return bFreeGame || bRegistedGame() ? 1 : 0;
	}

	public static void startAds() {
		
	}
		
	public static boolean canShowAds(int adsType) {
		return false;
	}
	
	public static void showBanner(int value) {
		AddHelper.showBanner(value);
	}
	
	public static void playVideo() {
		TapTheFrog2Activity.playVideo();
	}

	public static native void nativeInitBitmapDC(final int aWidth, final int aHeight,
			final byte[] aBytes);

	/**
	 * Returns null when the asset cannot be loaded; the exception is logged only when TRACE is on.
	 */
	public static byte[] loadFromAsset(String fileName, float scale) {
		byte[] buffer = null;
		try {
			buffer = Utils.loadFromAsset(fileName, scale);
		} catch (Exception e) {
			if (TapTheFrog2Activity.TRACE)
				Log.e("TTF", "loadFromAsset faled", e);
		}

		return buffer;
	}

	public static void nativeCrashed() {
		Log.e("TTF", "---nativeCrashed---");
		logFlurryEvent("nativeCrashed");
		// The new exception is only printed, not thrown, so the log shows the Java call chain that
		// led into the crash report.
		new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();
	}

	/**
	 * Indexed by the PID_ constants: products[0] is the unlock item that bRegistedGame asks the
	 * SDK about, and yodo1Pay sends products[pId] to the SDK.
	 */
	public static String[] products = new String[] {"product_unlock", "product_itemclock8", "product_itemclock20", "product_itemkey" };
	/**
	 * Dialog text for the non-SDK payment path; startPay uses an empty message for an id past the
	 * end.
	 */
	public static String[] payMsg = new String[] {"购买星星", "购买8个闹钟", "购买20个闹钟", "购买魔法钥匙"};
	
	
    /**
     * Flat table read by umengEvent: indices 0-12 are UseKey2..UseKey14, 13-26 NormStart1..14,
     * 27-40 CountClocks1..14, and 41-44 the four Buy events. For example, hitId 27 sends
     * "CountClocks1".
     */
    static String[] umengEventId = {
    	"UseKey2","UseKey3","UseKey4","UseKey5","UseKey6","UseKey7","UseKey8","UseKey9",
    	"UseKey10","UseKey11","UseKey12","UseKey13","UseKey14",
    	"NormStart1", "NormStart2","NormStart3", "NormStart4", "NormStart5", "NormStart6",
    	"NormStart7","NormStart8", "NormStart9","NormStart10", "NormStart11", "NormStart12",
    	"NormStart13", "NormStart14",
    	"CountClocks1", "CountClocks2", "CountClocks3", "CountClocks4", "CountClocks5", "CountClocks6", 
    	"CountClocks7", "CountClocks8", "CountClocks9", "CountClocks10", "CountClocks11", "CountClocks12",
    	"CountClocks13", "CountClocks14",
    	"BuyRegist","BuyClocks2","BuyClocks4","BuyKeys2" ,
    };
    
	public static void umengEvent(int hitId) {
		// A hitId outside 0..44 throws ArrayIndexOutOfBoundsException before anything is sent.
		String itemID = umengEventId[hitId];
		if (itemID != null) {
			System.out.println(itemID);
		}
		YgAnalytics.onEvent(TapTheFrog2Activity
				.getActivity().getBaseContext(), itemID);
		
}
	
    public static void facebookPost(String message, String title, String caption,
            String description, String picture) {
    }
    /**
     * Returns resultFlag. With useCallBack set it returns at once and the outcome arrives later
     * through the native callbacks; otherwise it blocks until a handler sets bDone.
     */
    public static int startPay(int pId) {

		// Cleared first so the wait below cannot end on the flag left by an earlier purchase.
		bDone = false;

		String msg = pId < payMsg.length ? payMsg[pId] : "";
		if (bDrateno) {
			yodo1Pay(pId);
		} else {

			final String fMsg = msg;
			// The dialog is built on a fresh thread given its own Looper, so the dialog's handlers
			// have a message queue to run on.
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TapTheFrog2Activity.instance.get());
					builder.setMessage(fMsg);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									if (useCallBack) {
										// Registration (id 0) and item purchases go to different
										// native callbacks.
										if (pId == PID_REGIST)
											successOnRegistGame(pId);
										else
											successOnPay(pId);
									}

									// The callback above runs before bDone is set, so a waiting
									// caller resumes only after native code has been told.
									bDone = true;
									resultFlag = 1;

								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									System.out.println("取消");

									bDone = true;
									resultFlag = 0;
									if (useCallBack) {
										if (pId == PID_REGIST)
											failedOnRegistGame();
										else
											failedOnPay(pId);
									}
								}
							});
					// Dismissing the dialog with back or outside touch is treated the same as the
					// cancel button.
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							System.out.println("取消");

							bDone = true;
							resultFlag = 0;
							if (useCallBack) {
								if (pId == PID_REGIST)
									failedOnRegistGame();
								else
									failedOnPay(pId);
							}

						}
					});

					builder.create();
					builder.show();
					// Blocks this worker thread, dispatching the dialog's events.
					Looper.loop();
				}
			}).start();

		}

		if (!useCallBack) {
			// Busy-wait; it ends only when a dialog handler, an SDK listener or yodo1Pay's
			// exception path sets bDone.
			while (true) {
				if (bDone)
					break;
			}
		}

		return resultFlag;

	}

	/**
	 * Shared completion flag and outcome (1 success, 0 failure or cancel), written by the dialog
	 * threads and SDK listeners and read by startPay and startRegistGame.
	 */
	static boolean bDone = false;
	static int resultFlag = 0;

	public static native void successOnPay(int pId);

	public static native void successOnRegistGame(int pId);

	public static void GoogleBillingHelper_restore() {
	};
	
	public static void GoogleBillingHelper_doBuy(int productId, int purchaseData) {
	}

	public static native void onPay(int pId, boolean bSuccess);

	public static native void onRegistGame(boolean bSuccess);

	public static native void failedOnPay(int pId);

	public static native void failedOnRegistGame();

	public static int TELECOM = 0;
	public static int TENCENT = 1;
	public static int UNICOM = 2;
	public static int CMCC = 3;
	public static int CMMM = 4;

	/**
	 * Selects channel-specific behaviour in bSoundEnable, exitGame, moreGame, isSubVersion and
	 * isHardBilling.
	 */
	public static int currentChannel = TENCENT;
	public static String[] noHardBilling = new String[]{"wandoujia"};

	public static String currentChannelStr = "";
	
	public static final int FLAG_REGISTED = 0;
	public static final int FLAG_FIRSTREG = 1;
	
	
	public static int getChannel() {
		Log.i("getChannel", "currentChannel=" + currentChannel);
		return currentChannel;
	}

	/**
	 * Every text call scales the native size by this, so deviceSize 20 renders at 12.
	 */
	private static final float FONT_SCALE = 0.6f;
	
	/**
	 * Decodes UTF-8 text and renders it through Cocos2dxBitmap. If decoding fails the text stays
	 * empty and an empty string is drawn.
	 */
	public static void createFontBitmap(byte[] text, int deviceSize,
			int alignment, int width, int color) {
		String textStr = "";

		try {
			textStr = new String(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			if (TapTheFrog2Activity.TRACE)
				Log.e("TTF", "createFontBitmap", e);
		}
		
		int alignFlag = 0;
		// Alignment codes are read by their remainder mod 3: 2, 5 and 8 centre and 1, 4 and 7
		// right-align, while 0, 3, 6 and other codes leave the flag at 0. For example, 5 gives
		// ALIGN_CENTER.
		if (alignment == 2 || alignment == 5 || alignment == 8) 
			alignFlag |= Cocos2dxBitmap.ALIGN_CENTER;
		else if (alignment == 1 || alignment == 4 || alignment == 7)
			alignFlag |= Cocos2dxBitmap.ALIGN_RIGHT;
		
		// Colour code 1 gives yellow text; any other value gives white.
		Cocos2dxBitmap.createTextBitmap(textStr, "Arial", FONT_SCALE * deviceSize, 0, width, alignFlag, color == 1 ? Color.YELLOW : Color.WHITE);
		
	}
	
	public static float getTextHeight(byte[] text, int deviceSize, float width) {
		String textStr = "";

		try {
			textStr = new String(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			if (TapTheFrog2Activity.TRACE)
				Log.e("TTF", "getTextHeight", e);
		}

		// Height of the text when wrapped to the given width at the scaled font size.
		return Cocos2dxBitmap.measureStringHeight(textStr, FONT_SCALE * deviceSize, width);

	}

	/**
	 * Reads the single boolean written by registGame. A missing or unreadable file counts as
	 * unregistered.
	 */
	public static boolean bRegisted() {
		boolean bRegisted = false;
		try {
			FileInputStream fis = TapTheFrog2Activity.getActivity()
					.openFileInput("ttf");
			DataInputStream dis = new DataInputStream(fis);
			bRegisted = dis.readBoolean();

		} catch (Exception e) {
			e.printStackTrace();
			bRegisted = false;
		}
		return bRegisted;
	}

	public static int bSoundEnable() {
	
		
		// Sound is reported on only for the CMCC channel, and only when the SDK says music is
		// available.
		return (currentChannel == CMCC && Drateno4GameBasic.getInstance().isMusicAvailable(TapTheFrog2Activity.getActivity())) ? 1 : 0;
	}

	public static boolean bFreeGame = false;

	public static boolean useCallBack = true;
	public static boolean useFlurry = false;
	public static boolean isSubVersion = false;
	public static boolean isHardBilling = true;


	/**
	 * Overwrites the private "ttf" file with true; a write failure is printed and the game stays
	 * unregistered.
	 */
	public static void registGame() {
		try {

			FileOutputStream fos = TapTheFrog2Activity.getActivity()
					.openFileOutput("ttf", Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeBoolean(true);

			dos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Returns 2 when already free or registered. Otherwise it returns resultFlag: 1 or 0 after the
	 * wait in blocking mode. In callback mode it returns the value reset just below unless a
	 * handler has already finished.
	 */
	public static int startRegistGame() {
		Log.i("TTF", "startRegistGame");

		int result = 0;
		bDone = false;
		resultFlag = 0;
		if (bFreeGame || bRegistedGame()) {
			if (useCallBack) {
				// Already-unlocked games still get the success callback, so native code follows
				// one path either way.
				successOnRegistGame(PID_REGIST);
			}
			result = 2;
		} else {

			if (bDrateno) {
				yodo1Pay(PID_REGIST);
			} else {
				new Thread(new Runnable() {
					public void run() {
						Looper.prepare();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								TapTheFrog2Activity.instance.get());
						builder.setMessage("激活游戏");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The file is written before native code is told, so a check made
								// from the callback already sees the game as registered.
								registGame();
								if (useCallBack) {
									successOnRegistGame(1);
								}

								bDone = true;
								resultFlag = 1;

							}
						});
						// Unlike startPay, cancelling here only records failure and calls no
						// native callback.
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								System.out.println("取消");
								bDone = true;
								resultFlag = 0;
								
							}
						});
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								System.out.println("取消");
								bDone = true;
								resultFlag = 0;
								
							}
						});

						builder.create();
						builder.show();
						Looper.loop();
					}
				}).start();

			}

			if (!useCallBack) {
				while (true) {
					if (bDone)
						break;
				}
			}

			result = resultFlag;

		}

		return result;

	}

	public static native void native_gl_resize(int width, int height);

	public static native void native_start(String apkPath, Object aSet,
			String fileToLoad, String channel, String isSound);

	public static native int sfxEnable();

	public static native void native_gl_render();

	public static native void native_gl_resume();

	public static native void onGameCenterSignIn(boolean bSuccess);

	public static native void native_resume();

	public static native void native_pause();

	public static native void native_back_pressed();

	public static native void native_on_touch(int action, float x, float y);
	
	public static native void onAlarmTimer();
	
	public static native void native_failed_show_ad(int adType);
	public static native void native_google_buy_result(int what, int id);
	public static native void videoAdsFinished(int adType, int result);
	
	public static void showLeaderboards() {
		TapTheFrog2Activity.getActivity().showLeaderboards();
	}

	public static void showAchievements() {
		TapTheFrog2Activity.getActivity().showAchievements();
	}
	
	/**
	 * In SDK mode the SDK's paid state for the unlock product decides registration; otherwise the
	 * local "ttf" file does.
	 */
	public static boolean bRegistedGame() {
		return bDrateno ? Drateno4GameSmsPay.getInstance().isPaid(TapTheFrog2Activity.instance.get(), products[0]) : bRegisted();
	}
	public static int isSubVersion()
	{
		// Channels numbered above CMMM (4) count as sub-versions; the default TENCENT (1) gives 0.
		isSubVersion = currentChannel > CMMM;
		return isSubVersion ? 1 : 0;
	}
	public static int isHardBilling()
	{
		isHardBilling = currentChannel == TELECOM || currentChannel == UNICOM || currentChannel == CMMM;
		isHardBilling = false;
		for (int i = 0; i < noHardBilling.length; i++) {
			if (noHardBilling[i].equals(currentChannelStr))
				isHardBilling = false;
		}
		return isHardBilling ? 1 : 0;
	}
	/**
	 * Events starting with "BuyRemoveAds" are dropped before any logging.
	 */
	public static void logFlurryEvent(String event) {

		if (TapTheFrog2Activity.TRACE)
			logFreeMemory();

		if (event.startsWith("BuyRemoveAds"))
			return;
		if (TapTheFrog2Activity.TRACE)
			Log.d("TTF_f", "logFlurryEvent: " + event);

		if (GameSdkBridge.useFlurry)
			try {
				Log.i("logFlurryEvent::", event);
				// Calls the static logEvent(String) on the class held in cFlurry through
				// reflection. Any failure, including a null cFlurry, is caught and logged.
				TapTheFrog2Activity.cFlurry.getMethod("logEvent", String.class)
						.invoke(null, event);
			} catch (Exception e) {
				Log.i("logFlurryEvent(String event)", "error");
			}
	}

	public static String flurryKey = "YOUR_FLURRY_API_KEY";
	
	public static void logFlurryEventParam(String event, String paramId,
			String paramValue) {

		if (TapTheFrog2Activity.TRACE)
			logFreeMemory();

		Map<String, String> params = new HashMap<String, String>();
		// The single id/value pair is passed as the event's parameter map.
		params.put(paramId, paramValue);

		if (TapTheFrog2Activity.TRACE)
			Log.d("TTF_f", "logFlurryEventParam: " + event + ", key: " + paramId + ", param: "
					+ paramValue);

		if (GameSdkBridge.useFlurry)
			try {
				Log.i("logFlurryEventParam::", "key=" + paramId + " param="
						+ paramValue);

				TapTheFrog2Activity.cFlurry.getMethod("logEvent", String.class,
						Map.class).invoke(null, event, params);
			} catch (Exception e) {
				Log.i("logFlurryEventParam(String event, String key, String param)",
						"error");
			}
	}

	public static void logFlurryTimedEvent(String event) {

		if (TapTheFrog2Activity.TRACE)
			logFreeMemory();

		if (GameSdkBridge.useFlurry)
			try {
				Log.i("logFlurryTimedEvent::", event);
				// Passes true as the second argument so the event is started as a timed event;
				// endFlurryTimedEvent closes it by name.
				TapTheFrog2Activity.cFlurry.getMethod("logEvent", String.class,
						Boolean.class).invoke(null, event, true);
			} catch (Exception e) {
				Log.i("logFlurryTimedEvent(String event)", "error");
			}
	}

	public static void endFlurryTimedEvent(String event) {

		if (TapTheFrog2Activity.TRACE)
			logFreeMemory();

		if (GameSdkBridge.useFlurry)
			try {
				Log.i("endFlurryTimedEvent::", event);

				TapTheFrog2Activity.cFlurry.getMethod("endTimedEvent",
						String.class).invoke(null, event);
			} catch (Exception e) {
				Log.i("endFlurryTimedEvent(String event)", "error");
			}

	}

	private static void logFreeMemory() {
		try {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			Activity a = TapTheFrog2Activity.getActivity();
			ActivityManager activityManager = (ActivityManager) a
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			// Converts bytes to MiB; 734003200 bytes gives 700.
			long availableMegs = mi.availMem / 1048576L;

			if (TapTheFrog2Activity.TRACE)
				Log.d("TTF_mem", "Free mem: " + availableMegs);
		} catch (Exception e) {
			Log.e("TTF_mem", "logFreeMemory error", e);
		}
	}
	
	public static void playMusic(int musicType) {
		
		// Music requests that arrive while the activity is paused are dropped rather than queued.
		if (TapTheFrog2Activity.isPaused()){
			if (TapTheFrog2Activity.TRACE)
				Log.e("TTF", "playMusic: " + "TapTheFrog2Activity.isPaused()");
			return;
		}
		
		if (TapTheFrog2Activity.TRACE)
			Log.i("TTF", "playMusic: " + musicType);
		TapTheFrog2Sound.playMusic(musicType);
	}

	public static void stopMusic(int musicType) {
		TapTheFrog2Sound.stopMusic(musicType);
	}

	public static void setMusicVolume(int musicId, float volume) {
		TapTheFrog2Sound.setMusicVolume(musicId, volume);
	}

	public static void playSfx(int sfxType) {
		// Sound effects are skipped while paused, but stop and volume calls are always forwarded.
		if (!TapTheFrog2Activity.isPaused())
			TapTheFrog2Sound.playSfx(sfxType);
	}

	public static void stopSfx(int sfxType) {
		TapTheFrog2Sound.stopSfx(sfxType);
	}

	public static void setSfxVolume(int sfxId, float volume) {
		TapTheFrog2Sound.setSfxVolume(sfxId, volume);
	}

	public static void loadSound(String path, int type, int nFileSize,
			boolean isSfx) {
		TapTheFrog2Sound.loadSound(path, type, nFileSize, isSfx);
	}

	public static void releaseSound(int type) {
		TapTheFrog2Sound.releaseSound(type);
	}

	public static void exitGame() {

		Log.i("exitGame", "exitGame");
		// On CMCC the SDK shows its own exit prompt, and the exit signal is raised only if the
		// player confirms.
		if (currentChannel == CMCC) {
			Drateno4GameBasic.getInstance().exitGame(
					TapTheFrog2Activity.getActivity(),
					new Drateno4GameBasic.Drateno4GameExitListener() {
						@Override
						public void onGameExit(boolean goExit) {
							if (goExit) {
								// The SDK instance is destroyed before the exit flag is raised.
								Drateno4GameBasic.getInstance().destroyInstance();
								TapTheFrog2Activity.exitFlag = TapTheFrog2Activity.ExitFlag.ExitSignal;
							}
						}
					});
		} else {
			Log.i("exitGame", "isDuoKu() false" );
			TapTheFrog2Activity.exitFlag  = TapTheFrog2Activity.ExitFlag.ExitSignal;
		}

	}

	/**
	 * Failures from the activity are swallowed and logged only when TRACE is on, so native code
	 * never sees an exception.
	 */
	public static void unlockAchievement(final String name) {
		try {
			TapTheFrog2Activity.getActivity().unlockAchievement(name);
		} catch (Exception e1) {
			if (TapTheFrog2Activity.TRACE)
				Log.e("TTF", "unlockAchivment failed", e1);
		}
	}
	public static void updateScore(String leaderboardId, int score) {
		try {
			TapTheFrog2Activity.getActivity().updateScore(leaderboardId, score);
		} catch (Exception e1) {
			if (TapTheFrog2Activity.TRACE)
				Log.e("TTF", "unlockAchivment failed", e1);
		}
	}
	
	public static boolean isGameCenterSignIn() {
		return TapTheFrog2Activity.getActivity().isGameCenterSignIn();
	}
	

	public static void inviteFbFriend(final byte[] msgBytes,
			final byte[] exludeIdsBytes) {
	}

	public static native void fbInviteEnd(Object[] ids);
	public static void GetJarHelper_startGetJar(int itemId,int itemType,int itemPrice) {};
	public static int getGetJarPrice(int itemIndex) {
		return 0;
	};
	
	public static void openShareUrl(String key ,String url) {
		// Delegates to moreGame; key and url are not consulted.
		moreGame();
    }
	
	public static boolean bDrateno = true;

	/**
	 * When the game is free, success is reported without contacting the SDK. Otherwise
	 * products[pId] is sent to the SDK, and the listener sets bDone and resultFlag before calling
	 * native code.
	 */
	static public void yodo1Pay(final int pId) {
		System.out.println("********************yodo1Pay");
		if (bFreeGame) {
			if (pId == 0)
				successOnRegistGame(pId);
			else
				successOnPay(pId);
		}  else {
			try{
			Log.i("tap", "products[pId]=" + products[pId]);
			Drateno4GameSmsPay.getInstance().startPay(TapTheFrog2Activity.instance.get(),
					products[pId], new Drateno4GameSmsPayListener() {

						@Override
						public void onSuccess() {
							bDone = true;
							resultFlag = 1;
							Log.i("TTF", "付费成功！~");
							if (useCallBack)
								if (pId == 0)
									GameSdkBridge.successOnRegistGame(pId);
								else
									GameSdkBridge.successOnPay(pId);

						}

						@Override
						public void onFailed() {
							Log.i("TTF", "付费失败！~");
							System.out.println("********************pay failed");
							bDone = true;
							resultFlag = 0;
							if (useCallBack)
								if (pId == 0)
									GameSdkBridge.failedOnRegistGame();
								else
									GameSdkBridge.failedOnPay(pId);

						}

						@Override
						public void onCanceled() {
							Log.i("TTF", "取消付费！~");
							System.out.println("********************pay cancle");
							bDone = true;
							resultFlag = 0;
							if (useCallBack)
								if (pId == 0)
									GameSdkBridge.failedOnRegistGame();
								else
									GameSdkBridge.failedOnPay(pId);

						}

					});
			}catch(Exception ex){
				// Any exception from the SDK call, including an out-of-range pId, ends a blocking
				// wait with failure.
				bDone = true;
				resultFlag = 0;
			}
		}

	}

	public static float mesureSimpleStringWidth(byte[] text, int deviceSize) {

		String textStr = "";

		try {
			textStr = new String(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			if (TapTheFrog2Activity.TRACE)
				Log.e("TTF", "mesureSimpleStringWidth", e);
		}

		// Width of the unwrapped text at the scaled font size.
		return Cocos2dxBitmap.measureString(textStr, FONT_SCALE * deviceSize);
	}
	public static void initGetJar() {
    }
	static public void moreGame() {

		String url = "http://wapgame.189.cn/c/index.html?CAF=20110041";
		// The CMCC channel gets its own page; other channels use the default one.
		if (currentChannel == CMCC)
			url = "http://g.10086.cn";

		try {
			if (url.startsWith("http://") || url.startsWith("https://")) {
			} else {
				// Adds a scheme when it is missing so the VIEW intent resolves to a browser.
				url = "http://" + url;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Failures such as no activity able to open the link are silently ignored.
			TapTheFrog2Activity.getActivity().startActivity(intent);

		} catch (Exception e) {
		}


	}
	static public void showDialog() {
		// The toast is posted to the UI thread, so this can be called from the native or render
		// thread.
		TapTheFrog2Activity.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(TapTheFrog2Activity.getActivity(), "当前语言：中文", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
