package com.drateno.sdk.game.channel;

public interface YgIChannelConst {

	/**
	 * The channel adapters the factory tries, by class name; a class that is not in the build is
	 * skipped. Only the China Mobile (CMCC, id 1) adapter is in this build; the China Mobile MM
	 * channel (cmmm, id 32) is the other one that umChannelSwitch chooses between.
	 */
	String[] channelClassNames = {
			"com.drateno.sdk.game.channel.YgChannelAdapterCmcc",
			"com.drateno.sdk.game.channel.YgChannelAdapterCmmm" };
}
