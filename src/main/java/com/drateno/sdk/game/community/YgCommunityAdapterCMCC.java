/*
 * The China Mobile channel's community adapter, adding nothing to its base.
 */
package com.drateno.sdk.game.community;

public class YgCommunityAdapterCMCC extends YgCommunityAdapterBase {
}
