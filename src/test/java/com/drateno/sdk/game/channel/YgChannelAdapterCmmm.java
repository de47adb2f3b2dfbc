package com.drateno.sdk.game.channel;

import com.drateno.sdk.game.basic.YgBasicAdapterCMCC;
import com.drateno.sdk.game.community.YgCommunityAdapterCMCC;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterCMCC;

/**
 * The China Mobile MM channel (id 32), which this build leaves out, for the tests of the channel
 * choice: with a higher no-match priority than CMCC.
 */
public class YgChannelAdapterCmmm extends YgChannelAdapterBase {

	@Override
	public Class<?> getBasicAdapterClass() {
		return YgBasicAdapterCMCC.class;
	}

	@Override
	public int getChannelId() {
		return 32;
	}

	@Override
	public String getChannelName() {
		return "cmmm";
	}

	@Override
	public Class<?> getCommunityAdapterClass() {
		return YgCommunityAdapterCMCC.class;
	}

	@Override
	public int getNoMatchPriority() {
		return 97;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return YgSmsPayAdapterCMCC.class;
	}
}
