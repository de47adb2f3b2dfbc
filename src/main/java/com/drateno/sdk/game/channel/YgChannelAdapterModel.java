package com.drateno.sdk.game.channel;

import android.content.Context;

import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

/**
 * One supported billing channel with the context its adapters are made for.
 */
public class YgChannelAdapterModel {

	private final Context mContext;
	private final YgChannelAdapterBase mChannelAdapter;

	private YgChannelAdapterModel(Context context, YgChannelAdapterBase channelAdapter) {
		mContext = context;
		mChannelAdapter = channelAdapter;
	}

	/**
	 * Null when no supported channel has this id. The basic adapter of a new model is
	 * initialised at once.
	 */
	public static YgChannelAdapterModel createChannelModel(Context context, int channelId) {
		YgChannelAdapterBase channelAdapter = YgChannelAdapterFactory.getInstance()
				.getChannelAdapter(channelId);
		if (channelAdapter == null) {
			return null;
		}
		YgChannelAdapterModel model = new YgChannelAdapterModel(context, channelAdapter);
		model.getBasicAdapter().init(context);
		return model;
	}

	public YgChannelAdapterBase getChannelAdapter() {
		return mChannelAdapter;
	}

	public YgBasicAdapterBase getBasicAdapter() {
		return mChannelAdapter.getBasicAdapter(mContext);
	}

	public YgCommunityAdapterBase getCommunityAdapter() {
		return mChannelAdapter.getCommunityAdapter(mContext);
	}

	public YgSmsPayAdapterBase getSmsPayAdapter() {
		return mChannelAdapter.getSmsPayAdapter(mContext);
	}
}
