/*
 * Runs the SDK start with a common config, SIM operator and online switch chosen for each case,
 * then checks which billing channel the factory picks. A specific payChannelName beats everything
 * else, and only the channels in usePayChannels are tried. A SIM operator match beats the no-match
 * priority, and the online switch picks between the two China Mobile channels.
 */
package com.drateno.sdk.game.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.basic.YgBasicAdapterCMCC;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterCMCC;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** The SDK's choice of billing channel and the adapters it hands out. */
@RunWith(RobolectricTestRunner.class)
public class ChannelChoiceTest {

	private static final String SWITCH_KEY = "payname_cm_cmcc_1.0";

	/** The app with another common config in place of the one it ships. */
	private static class ConfiguredApp extends Application {
		private final String commonConfig;

		ConfiguredApp(String commonConfig) {
			// Case lines come after the base lines, and Properties keeps the last value of a
			// repeated key, so a case can override a base key.
			this.commonConfig = "publishChannelName=cmcc\nsupportUmeng=true\nsupportSmsPay=true\n" + commonConfig;
			attachBaseContext(RuntimeEnvironment.getApplication());
		}

		@Override
		public Context getApplicationContext() {
			// init calls getApplicationContext and keeps what it returns, so returning this sends
			// the config reads through the resources overridden below.
			return this;
		}

		@Override
		public Resources getResources() {
			Resources base = super.getResources();
			return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
				@Override
				public InputStream openRawResource(int id) {
					// The stream only replaces the resource's content, so RR.raw must still find
					// the id: an id of 0 makes PropertiesUtils return null without opening
					// anything.
					if (id == getIdentifier("drateno_4_game_common_config", "raw", getPackageName())) {
						// The config text is ASCII, so getBytes in the platform charset gives the
						// bytes that Properties.load reads as ISO-8859-1.
						return new ByteArrayInputStream(commonConfig.getBytes());
					}
					return super.openRawResource(id);
				}
			};
		}
	}

	@After
	public void tearDown() {
		Drateno4GameBasic.getInstance().destroyInstance();
		MobclickAgent.reset();
	}

	/** The id of the channel chosen with this config, SIM operator and online switch value. */
	private static int chosen(String commonConfig, String simOperator, String onlineSwitch) {
		// Destroying first drops the previous channel and singletons, so one test can call chosen
		// several times.
		Drateno4GameBasic.getInstance().destroyInstance();
		Application app = new ConfiguredApp(commonConfig);
		// OperatorUtils maps 46000 to China Mobile, id 1, and maps 46001 to 0, which is no match.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
		MobclickAgent.setConfigParam(SWITCH_KEY, onlineSwitch);
		Drateno4GameApplication.init(app);
		return YgChannelAdapterFactory.getInstance().getCurChannelAdapter(app).getChannelId();
	}

	@Test
	public void shippedConfigChoosesCmccWithItsAdapters() {
		Context context = RuntimeEnvironment.getApplication();
		YgChannelAdapterFactory factory = YgChannelAdapterFactory.getInstance();

		assertEquals("cmcc", factory.getPayChannelName(context));
		// The shipped config names no specific pay channel, so the id is 0.
		assertEquals(0, factory.getPayChannelId());
		assertSame(YgBasicAdapterCMCC.class, factory.getBasicAdapter(context).getClass());
		assertSame(YgSmsPayAdapterCMCC.class, factory.getSmsPayAdapter(context).getClass());
		// The pay adapter is kept between calls rather than made anew for each one.
		assertSame(factory.getSmsPayAdapter(context), factory.getSmsPayAdapter(context));
		assertEquals("com.lansaria.ttf2.TapTheFrog2Activity",
				Drateno4GameBasic.getInstance().getMainActivityName());
		// The MM class is on the test classpath, but the shipped config does not list it.
		assertNull(factory.getChannelAdapter(32));
	}

	@Test
	public void specificChannelWinsOverOperatorAndList() {
		assertEquals(32, chosen("payChannelName=cmmm\nusePayChannels=cmcc", "46000", ""));
		assertTrue(YgChannelAdapterFactory.getInstance().isSpecificPayChannelId());
	}

	@Test
	public void onlyListedChannelsAreCandidates() {
		assertEquals(32, chosen("usePayChannels=cmmm", "46000", ""));
		assertNull(YgChannelAdapterFactory.getInstance().getChannelAdapter(1));
	}

	@Test
	public void operatorMatchWinsOverPriority() {
		assertEquals(1, chosen("usePayChannels=cmcc,cmmm", "46000", "neither"));
	}

	@Test
	public void withoutOperatorMatchHighestPriorityWins() {
		assertEquals(32, chosen("usePayChannels=cmcc,cmmm", "46001", "neither"));
	}

	@Test
	public void onlineSwitchKeepsOneChinaMobileChannel() {
		assertEquals(32, chosen("usePayChannels=cmcc,cmmm", "46000", "cmmm"));
		assertEquals(1, chosen("usePayChannels=cmcc,cmmm", "46001", "cmcc"));
		// Without a match an empty switch keeps CMCC, whereas "neither" in the test above lets MM
		// win by priority.
		assertEquals(1, chosen("usePayChannels=cmcc,cmmm", "46001", ""));
	}
}
