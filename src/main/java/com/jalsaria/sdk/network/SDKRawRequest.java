/*
 * Request built from a full URL: the query string becomes the parameter set and the path is
 * re-rooted on the SDK's configured host.
 */
package com.jalsaria.sdk.network;

import android.text.TextUtils;

import com.jalsaria.network.api.ApiParams;

import java.net.MalformedURLException;
import java.net.URL;

public class SDKRawRequest extends SDKApiCommand {

	protected SDKRawRequest(String uri, ApiParams params, boolean afterLogin) {
		super(uri, params, afterLogin);
	}
	
	public static SDKRawRequest createCommand(String uri, boolean afterLogin, ApiParams params){
		return new SDKRawRequest(uri, params, afterLogin);
	}

	@Override
	protected ApiParams getApiParams(String uri) {
		ApiParams params = new ApiParams();
		
		URL url = null;
		try {
			url = new URL(uri);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (url != null) {
			String query = url.getQuery();
			if (!TextUtils.isEmpty(query)) {
				String[] keyValues = query.split("&");
				if (keyValues != null && keyValues.length > 0) {
					for (String keyValue : keyValues) {
						String[] pair = keyValue.split("=", 2);
						if (pair != null && 2 == pair.length) {
							params.addParam(pair[0], pair[1]);
						}
					}
				}
			}
		}
		return params;
	}

	@Override
	protected String getApiUri(String uri) {
		URL url = null;
		try {
			url = new URL(uri);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return (url != null) ? url.getProtocol() + "://" + getHost() + url.getPath() : uri;
	}
}
