/*
 * Drives the engine-facing bridge against the CMCC channel and the billing shadow. It covers the
 * exit dialog and its teardown, the exit dialog with SMS pay off, registration and purchases whose
 * native callbacks are recorded, and the channel, version and sound answers. Each step sets its
 * billing outcome through GameInterface.setBillingResult.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.basic.YgBasicAdapterCMCC;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import libttf2.ShadowGameSdkBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Exit, registration, purchases and the channel's answers for the engine. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@After
	public void tearDown() {
		GameHost.reset();
	}

	/**
	 * Opens the exit dialog, clicks a button and idles the main looper, so work posted by the
	 * click runs before the asserts.
	 */
	private static void clickExitDialog(int button) {
		GameSdkBridge.exitGame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitOnCmccAsksBillingSdkAndConfirmSignalsExit() {
		GameHost.start();
		YgChannelAdapterFactory factory = YgChannelAdapterFactory.getInstance();
		Drateno4GameBasic basic = Drateno4GameBasic.getInstance();

		clickExitDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(TapTheFrog2Activity.ExitFlag.Non, TapTheFrog2Activity.exitFlag);
		// Cancelling leaves the channel in place, so the factory singleton is still the same
		// object.
		assertSame(factory, YgChannelAdapterFactory.getInstance());
		clickExitDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(TapTheFrog2Activity.ExitFlag.ExitSignal, TapTheFrog2Activity.exitFlag);
		// Confirming runs destroyInstance, so the next getInstance builds both singletons anew.
		assertNotSame(factory, YgChannelAdapterFactory.getInstance());
		assertNotSame(basic, Drateno4GameBasic.getInstance());

		TapTheFrog2Activity.exitFlag = TapTheFrog2Activity.ExitFlag.Non;
		// On the Telecom channel the exit signal is set at once, with no dialog to click.
		GameSdkBridge.currentChannel = GameSdkBridge.TELECOM;
		GameSdkBridge.exitGame();
		assertEquals(TapTheFrog2Activity.ExitFlag.ExitSignal, TapTheFrog2Activity.exitFlag);
	}

	@Test
	public void exitWithSmsPayOffAsksWithTheConfigTextAndTellsTheListener() {
		TapTheFrog2Activity activity = GameHost.start();
		// With SMS pay switched off, the adapter asks through an AlertDialog titled with the
		// config text.
		YgBasicAdapterCMCC adapter = new YgBasicAdapterCMCC() {
			@Override
			protected boolean isSupportSmsPay() {
				return false;
			}
		};
		adapter.init(activity);
		List<Boolean> answers = new ArrayList<Boolean>();

		// answers::add fits the exit listener's single method and records each answer.
		adapter.exitGame(activity, answers::add);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(true), answers);
	}

	@Test
	public void registrationStaysLockedUntilBillingAnswersPaid() {
		GameHost.start();
		// Clears the native calls recorded while the host started.
		ShadowGameSdkBridge.calls.clear();

		assertEquals(0, GameSdkBridge.checkRegist());
		// Before a success result is set, registration returns 0 and reports failedOnRegistGame.
		assertEquals(0, GameSdkBridge.startRegistGame());
		assertEquals(0, GameSdkBridge.checkRegist());
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
		GameSdkBridge.startRegistGame();
		assertEquals(1, GameSdkBridge.checkRegist());
		// Once the game is registered, a further call returns 2 and still reports
		// successOnRegistGame.
		assertEquals(2, GameSdkBridge.startRegistGame());
		assertEquals(Arrays.asList("failedOnRegistGame[]", "successOnRegistGame[0]",
				"successOnRegistGame[0]"), ShadowGameSdkBridge.calls);
	}

	@Test
	public void purchasesReachTheEngineCallbacks() {
		GameHost.start();
		ShadowGameSdkBridge.calls.clear();

		GameSdkBridge.startPay(GameSdkBridge.PID_CLOCK_8);
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_CANCELLED);
		// A cancelled purchase reaches the engine as failedOnPay, the same as a failure.
		GameSdkBridge.startPay(GameSdkBridge.PID_CLOCK_20);
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
		GameSdkBridge.startPay(GameSdkBridge.PID_KEYS);
		// Buying the same product twice reports success both times.
		GameSdkBridge.startPay(GameSdkBridge.PID_KEYS);
		assertEquals(Arrays.asList("failedOnPay[1]", "failedOnPay[2]", "successOnPay[3]", "successOnPay[3]"),
				ShadowGameSdkBridge.calls);
		assertEquals("￥2.00", new String(GameSdkBridge.BillingHelper_getPrices(GameSdkBridge.PID_CLOCK_8)));
		// Purchases of other products leave the game unregistered.
		assertEquals(0, GameSdkBridge.checkRegist());
	}

	@Test
	public void channelAnswersForTheEngine() {
		TapTheFrog2Activity activity = GameHost.start();

		assertEquals(GameSdkBridge.CMCC, GameSdkBridge.getChannel());
		assertEquals(0, GameSdkBridge.isSubVersion());
		assertEquals(0, GameSdkBridge.isHardBilling());
		assertEquals(1, GameSdkBridge.bSoundEnable());
		// With no stored preferences, the sound answer follows the billing SDK's music flag.
		GameInterface.setMusicEnabled(false);
		assertEquals(0, GameSdkBridge.bSoundEnable());
		// Once the music preferences say set and available, they decide the sound answer over the
		// billing SDK's flag.
		activity.getSharedPreferences("Drateno_4_game_Music", Context.MODE_PRIVATE).edit()
				.putString("isSetMusic", "true").putString("isMusicAvailable", "true").commit();
		assertEquals(1, GameSdkBridge.bSoundEnable());

		// Channel 100 counts as a sub version and answers sound off.
		GameSdkBridge.currentChannel = 100;
		assertEquals(1, GameSdkBridge.isSubVersion());
		assertEquals(0, GameSdkBridge.bSoundEnable());
	}
}
