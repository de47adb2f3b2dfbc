package com.drateno.sdk.game.instance.manage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the SDK's singletons by name, so that they can all be dropped when the game exits.
 */
public class YgInstanceManage {

	private static YgInstanceManage instance;

	private Map<String, YgIinstanceManage> manages = new LinkedHashMap<String, YgIinstanceManage>();

	private YgInstanceManage() {
	}

	public static YgInstanceManage getInstance() {
		if (instance == null) {
			instance = new YgInstanceManage();
		}
		return instance;
	}

	public void addManage(String name, YgIinstanceManage manage) {
		manages.put(name, manage);
	}

	/**
	 * Calls destroyInstance on each registered singleton and forgets them all.
	 */
	public void destroyAll() {
		for (YgIinstanceManage manage : manages.values()) {
			manage.destroyInstance();
		}
		manages.clear();
	}
}
