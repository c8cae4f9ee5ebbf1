/*
 * A GET whose cacheable flag picks its cache policy: true gives CACHE_PREFER_CACHE, false gives
 * CACHE_NOT_CACHEABLE.
 */
package com.jalsaria.network.impl;

import java.io.OutputStream;
import java.util.Map;

/**
 * GET request; HttpNetworkConnector appends the parameters as the query (getFormatParams).
 */
public class GetRequest extends RestHttpRequest {

	private final boolean cacheable;

	public GetRequest(String url, Map<String, String> parameters, boolean cacheable) {
		super(url, parameters);
		this.cacheable = cacheable;
	}

	@Override
	public boolean isGetRequest() {
		return true;
	}

	@Override
	public CACHE_POLICY getCachePolicy() {
		return cacheable ? CACHE_POLICY.CACHE_PREFER_CACHE : CACHE_POLICY.CACHE_NOT_CACHEABLE;
	}

	@Override
	public int writeContent(OutputStream os) {
		// A GET has no body, so nothing is written and the count is 0.
		return 0;
	}
}
