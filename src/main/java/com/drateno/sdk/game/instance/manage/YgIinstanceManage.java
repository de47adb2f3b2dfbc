package com.drateno.sdk.game.instance.manage;

/**
 * A singleton that drops itself when the SDK is destroyed.
 */
public interface YgIinstanceManage {

	void destroyInstance();
}
