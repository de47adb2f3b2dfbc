/*
 * Drives the game's Java-side SDK calls through a Robolectric-started activity and checks where
 * each one lands: Umeng's event list, Robolectric's queue of started intents, ShadowLog entries
 * read by tag, toasts, and the native calls recorded by ShadowGameSdkBridge. These records and the
 * SDK singletons are static, so they outlive a test. The reset in tearDown after every test is
 * what keeps one test's records out of the next test's assertions.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drateno.sdk.game.channel.YgChannelAdapterCmcc;
import com.drateno.sdk.game.umeng.YgOnlineConfig;
import com.umeng.analytics.MobclickAgent;
import libttf2.ShadowGameSdkBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Analytics, links, game center, toast, banner, crash and the channel logo. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	@After
	public void tearDown() {
		GameHost.reset();
	}

	/**
	 * Returns the newest entry for the tag, because ShadowLog keeps entries in log order. If
	 * nothing was logged under the tag, get throws and the test fails rather than seeing null.
	 */
	private static String lastLog(String tag) {
		return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
	}

	@Test
	public void analyticsReachUmengAndSkipAbsentFlurry() {
		TapTheFrog2Activity activity = GameHost.start();

		// The bridge maps these indices to event names: 0 becomes UseKey2 and 41 becomes
		// BuyRegist. Neither name has a ':' in the list, so both were sent without a label.
		GameSdkBridge.umengEvent(0);
		GameSdkBridge.umengEvent(41);
		assertEquals(Arrays.asList("UseKey2", "BuyRegist"), MobclickAgent.events);
		// The call leaves two entries: the event under TTF_f, then "error" under a tag spelled as
		// the method's signature.
		GameSdkBridge.logFlurryEvent("Level1");
		assertEquals("logFlurryEvent: Level1", lastLog("TTF_f"));
		assertEquals("error", lastLog("logFlurryEvent(String event)"));

		// An unset key gives "" and a key set through setConfigParam gives its value. A null key
		// gives null, even though the analytics lookup would turn any missing key into "".
		YgOnlineConfig config = YgOnlineConfig.getInstance();
		assertEquals("", config.getOnlineConfigInfo(activity, "payname"));
		MobclickAgent.setConfigParam("payname", "cmcc");
		assertEquals("cmcc", config.getOnlineConfigInfo(activity, "payname"));
		assertNull(config.getOnlineConfigInfo(activity, null));
	}

	@Test
	public void linksOpenTheChannelPageAndSharedText() {
		TapTheFrog2Activity activity = GameHost.start();

		GameSdkBridge.moreGame();
		assertEquals("http://g.10086.cn", shadowOf(activity).getNextStartedActivity().getDataString());
		// With the channel set to TELECOM, openShareUrl opens a fixed page; neither of its two
		// arguments appears in the URI.
		GameSdkBridge.currentChannel = GameSdkBridge.TELECOM;
		GameSdkBridge.openShareUrl("key", "url");
		assertEquals("http://wapgame.189.cn/c/index.html?CAF=20110041",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// The activity's openShareUrl puts the text in place of '*' and percent-encodes the space
		// as %20.
		TapTheFrog2Activity.openShareUrl("http://frog.example/share?text=*", "a b");
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shared.getAction());
		assertEquals("http://frog.example/share?text=a%20b", shared.getDataString());
	}

	@Test
	public void gameCenterStartsSignInThatFails() {
		TapTheFrog2Activity activity = GameHost.start();

		// The player is not signed in, so each call starts a sign-in that fails at once. That
		// leaves two "sign-in failed" entries under TTF_GC.
		GameSdkBridge.showLeaderboards();
		GameSdkBridge.showAchievements();
		assertEquals(2, ShadowLog.getLogsForTag("TTF_GC").stream()
				.filter(log -> log.msg.startsWith("sign-in failed")).count());
		assertFalse(GameSdkBridge.isGameCenterSignIn());

		// onSignInSucceeded still forwards true to the engine, but isGameCenterSignIn stays false,
		// so the bridge's answer does not come from this callback.
		activity.onSignInSucceeded();
		assertEquals("onGameCenterSignIn[true]", ShadowGameSdkBridge.calls.get(ShadowGameSdkBridge.calls.size() - 1));
		assertFalse(GameSdkBridge.isGameCenterSignIn());
	}

	@Test
	public void toastBannerAndCrashAreShownOrLogged() {
		GameHost.start();

		GameSdkBridge.showDialog();
		assertEquals("当前语言：中文", ShadowToast.getTextOfLatestToast());
		// The banner log prints the Flurry banner type as 1.
		GameSdkBridge.showBanner(AddHelper.BannerTypeFlurry);
		assertEquals("show adventure: 1", lastLog(AddHelper.TAG));
		GameSdkBridge.nativeCrashed();
		assertEquals("---nativeCrashed---", lastLog("TTF"));
	}

	@Test
	public void cmccLogoOpensBillingScreenAndFinishesCaller() {
		TapTheFrog2Activity activity = GameHost.start();

		// Even with null second and third arguments, it returns true, starts the billing screen by
		// explicit class name and finishes the calling activity.
		assertTrue(new YgChannelAdapterCmcc().showChannelLogo(activity, null, null));
		assertEquals("cn.cmgame.billing.ui.GameOpenActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
