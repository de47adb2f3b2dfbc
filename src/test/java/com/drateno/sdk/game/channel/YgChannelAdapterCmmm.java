package com.drateno.sdk.game.channel;

/**
 * The China Mobile MM channel (id 32), which this build leaves out, for the tests of the channel
 * choice: the CMCC adapters under another id and name, with a higher no-match priority.
 */
public class YgChannelAdapterCmmm extends YgChannelAdapterCmcc {

	@Override
	public int getChannelId() {
		return 32;
	}

	@Override
	public String getChannelName() {
		return "cmmm";
	}

	@Override
	public int getNoMatchPriority() {
		return 97;
	}
}
