/*
 * Base for one pay channel: a subclass names the channel, gives its id and supplies three adapter
 * classes. This class turns those classes into basic, SMS-pay and community adapters by reflection
 * and caches one of each per channel object. The defaults for operator id, no-match priority,
 * operator match and logo are the inputs YgChannelAdapterFactory uses when it chooses among
 * several supported channels.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public abstract class YgChannelAdapterBase implements YgIChannelConst, IAdapterFactory {

	private YgBasicAdapterBase basicAdapter;
	private YgSmsPayAdapterBase smsPayAdapter;
	private YgCommunityAdapterBase communityAdapter;

	public void applicationInit(Context context) {

	}

	@Override
	public YgBasicAdapterBase getBasicAdapter(Context context) {
		// newInstance needs an accessible no-argument constructor; on failure the error is
		// printed, null is returned and the field stays null, so the next call tries again. The
		// other two getters work the same way.
		try {
			if (basicAdapter == null)
				basicAdapter = (YgBasicAdapterBase) getBasicAdapterClass()
						.newInstance();
			return basicAdapter;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	public abstract Class<?> getBasicAdapterClass();

	/**
	 * The factory's lookups treat id 0 as no channel, so a channel with id 0 can never be found
	 * there.
	 */
	public abstract int getChannelId();

	/**
	 * The factory compares this name exactly with payChannelName and looks for it as a substring
	 * of usePayChannels.
	 */
	public abstract String getChannelName();

	@Override
	public YgCommunityAdapterBase getCommunityAdapter(Context context) {
		try {
			if (communityAdapter == null)
				communityAdapter = (YgCommunityAdapterBase) getCommunityAdapterClass()
						.newInstance();
			return communityAdapter;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;

	}

	public abstract Class<?> getCommunityAdapterClass();

	/**
	 * 获取运营商Id 如没有，则返回0
	 */
	public int getIdOfOperator() {
		// 0 keeps this channel out of the factory's operator lookup, which only considers values
		// above 0.
		return 0;
	}

	/**
	 * 无法匹配运营商时所用计费渠道的优先级
	 */
	public int getNoMatchPriority() {
		// 0 keeps this channel out of the priority fallback, which only considers values above 0.
		return 0;
	}

	public abstract Class<?> getPayAdapterClass();

	@Override
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
		try {
			if (smsPayAdapter == null)
				smsPayAdapter = (YgSmsPayAdapterBase) getPayAdapterClass()
						.newInstance();
			return smsPayAdapter;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 是否匹配该运营商
	 */
	public boolean isMatchedOperator(Context context) {
		// When an override returns false, the factory's getSmsPayAdapter returns null while this
		// channel is the current one.
		return true;
	}

	public boolean showChannelLogo(Activity activity, ViewGroup mainView,
			Drateno4GameSplashActivity.ShowListener mainActivity) {
		// The default draws nothing and returns false; YgChannelAdapterCmcc instead starts another
		// activity and returns true.
		return false;
	};
}
