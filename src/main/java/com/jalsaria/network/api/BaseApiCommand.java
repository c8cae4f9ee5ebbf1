/*
 * Runs one GET on the calling thread and wraps the answer as bytes or an ApiError.
 * executeSyncWithError merges the parameters taken from the uri with the command's own and builds
 * a GetRequest with the command's headers. When caching is on and a NetworkCacheManager is
 * configured, it answers from the cache by full request URL; otherwise it sends through
 * HttpNetworkConnector and queues a successful body for caching.
 */
package com.jalsaria.network.api;

import android.content.Context;

import com.jalsaria.network.impl.GetRequest;
import com.jalsaria.network.impl.HttpNetworkConnector;
import com.jalsaria.network.impl.IHttpRequest;
import com.jalsaria.sdk.network.NetworkCacheManager;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A GET to the server: URL from getApiUri, parameters from getApiParams plus the given ones,
 * headers from customHeader. With params.useCache a cached answer is used first and fresh
 * answers are cached.
 */
public class BaseApiCommand {

	/** The answer's bytes, or the error when there is none. */
	public static class ResponseData {
		public byte[] result;
		public ApiError error;

		public ResponseData(byte[] result, ApiError error) {
			this.result = result;
			this.error = error;
		}
	}

	protected String uri;
	protected ApiParams params;

	protected BaseApiCommand(String uri, ApiParams params, boolean afterLogin) {
		this.uri = uri;
		this.params = params;
	}

	protected String getHost() {
		return ApiConfiguration.getHost();
	}

	protected String getApiUri(String uri) {
		return uri;
	}

	/** Parameters taken from the uri; the command's own are added after them. */
	protected ApiParams getApiParams(String uri) {
		return new ApiParams();
	}

	protected Map<String, String> customHeader(Context context) {
		return null;
	}

	public byte[] executeSync(Context context) {
		return executeSyncWithError(context).result;
	}

	public ResponseData executeSyncWithError(Context context) {
		ApiParams all = getApiParams(uri);
		if (params != null) {
			// Added after the uri's parameters, so on a shared key the command's value wins.
			all.addAll(params.getParams());
		}
		GetRequest request = new GetRequest(getApiUri(uri), all.getParams(), params != null && params.useCache);
		Map<String, String> headers = customHeader(context);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				request.addHeader(header.getKey(), header.getValue());
			}
		}

		NetworkCacheManager cache = ApiConfiguration.getCacheManager();
		// Caching needs both a configured cache manager and useCache; without a cache manager the
		// request always goes to the server.
		boolean cacheable = cache != null && request.getCachePolicy() != IHttpRequest.CACHE_POLICY.CACHE_NOT_CACHEABLE;
		// The key is the URL with its query, so the same path with other parameters is cached
		// separately.
		String key = HttpNetworkConnector.getRequestUrl(request);
		if (cacheable) {
			String cached = cache.get(key);
			if (cached != null) {
				return new ResponseData(cached.getBytes(StandardCharsets.UTF_8), null);
			}
		}

		ResponseData data = (ResponseData) new HttpNetworkConnector().sendHttpRequestSync(context, request,
				new HttpNetworkConnector.IResponseHandler() {
					@Override
					public Object handleResponse(int status, byte[] data) {
						if (status == HttpURLConnection.HTTP_OK) {
							return new ResponseData(data, null);
						}
						// Any status other than 200, including other 2xx codes and the -1 of a
						// failed connection, becomes an error whose message is the body as UTF-8,
						// or null when no body came.
						return new ResponseData(null, new ApiError(data != null ? new String(data, StandardCharsets.UTF_8) : null));
					}
				});
		if (cacheable && data.result != null) {
			cache.put(key, new String(data.result, StandardCharsets.UTF_8));
		}
		return data;
	}
}
