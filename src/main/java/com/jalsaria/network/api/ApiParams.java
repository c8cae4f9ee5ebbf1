/*
 * Keeps request parameters as strings in a HashMap, so a later value for the same key replaces the
 * earlier one; BaseApiCommand merges this map into its request.
 */
package com.jalsaria.network.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters as strings; useCache lets a command answer from NetworkCacheManager.
 */
public class ApiParams {

	public boolean useCache;

	private Map<String, String> params = new HashMap<String, String>();

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public void addParam(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	/**
	 * String.valueOf turns 2.5 into "2.5" and 3 passed as a double into "3.0".
	 */
	public void addParam(String key, double value) {
		params.put(key, String.valueOf(value));
	}

	public void addAll(Map<String, String> map) {
		params.putAll(map);
	}

	public Map<String, String> getParams() {
		return params;
	}
}
