package com.jalsaria.sdk.network;

import com.jalsaria.network.api.ApiParams;

public class SDKUriRequest extends SDKApiCommand {

	protected SDKUriRequest(String uri, ApiParams params, boolean afterLogin) {
		super(uri, params, afterLogin);
	}
	
	public static SDKUriRequest createCommand(String uri, boolean afterLogin, ApiParams params){
		return new SDKUriRequest(uri, params, afterLogin);
	}

	@Override
	protected String getApiUri(String uri) {
		return "http://" + getHost() + "/api/v2/" + uri;
	}
}
