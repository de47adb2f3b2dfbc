/*
 * Hands out a billing channel's three kinds of adapter (basic, community and SMS pay), each made
 * for the context the caller passes in.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public interface IAdapterFactory {

	YgBasicAdapterBase getBasicAdapter(Context context);

	YgCommunityAdapterBase getCommunityAdapter(Context context);

	YgSmsPayAdapterBase getSmsPayAdapter(Context context);
}
