package com.drateno.sdk.game.community;

/**
 * A billing channel's community services. None of them is used in this build.
 */
public abstract class YgCommunityAdapterBase {
}
