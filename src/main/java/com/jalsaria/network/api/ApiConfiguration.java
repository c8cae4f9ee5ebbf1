package com.jalsaria.network.api;

import com.jalsaria.sdk.network.NetworkCacheManager;

/**
 * Process-wide settings of the request layer, set once by Api.init.
 */
public class ApiConfiguration {

	/**
	 * Static and shared by every command. Both stay null until config is first called, and each
	 * later call replaces them.
	 */
	private static String host;
	private static NetworkCacheManager cacheManager;

	/** Only the host and the cache are used by the commands; the rest is not kept. */
	public static void config(String host, NetworkCacheManager cacheManager, String channel, String appKey,
			String version, String udid, String token) {
		ApiConfiguration.host = host;
		ApiConfiguration.cacheManager = cacheManager;
	}

	public static String getHost() {
		return host;
	}

	public static NetworkCacheManager getCacheManager() {
		return cacheManager;
	}
}
