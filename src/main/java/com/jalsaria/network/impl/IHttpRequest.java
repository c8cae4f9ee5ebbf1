package com.jalsaria.network.impl;

import android.util.Pair;

import java.io.OutputStream;
import java.util.List;

/**
 * A request HttpNetworkConnector can run: URL, headers, method, body and cache policy.
 */
public interface IHttpRequest {

	/**
	 * CACHE_NOT_CACHEABLE makes BaseApiCommand skip both the cache lookup and the cache store.
	 */
	enum CACHE_POLICY {
		/** an answer kept in the cache is used before asking the server */
		CACHE_PREFER_CACHE,
		CACHE_NOT_CACHEABLE
	}

	String getUrl();

	boolean isGetRequest();

	boolean isZipRequest();

	String getContentType();

	String getRawPostData();

	/** Writes the body; returns the number of bytes written. */
	int writeContent(OutputStream os);

	CACHE_POLICY getCachePolicy();

	void addHeader(String key, String value);

	void removeHeader(String key);

	List<Pair<String, String>> getHeaders();

	void cancel();

	/**
	 * HttpNetworkConnector checks this during the read and again after it. Once it is true, no
	 * answer is delivered.
	 */
	boolean isCanceled();
}
