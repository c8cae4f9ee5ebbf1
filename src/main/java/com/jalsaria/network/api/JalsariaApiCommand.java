package com.jalsaria.network.api;

import android.net.Uri;

/**
 * Command for a URL the server's data hands out: its path on the configured host, its query as
 * parameters.
 */
public class JalsariaApiCommand extends BaseApiCommand {

	protected JalsariaApiCommand(String uri, ApiParams params, boolean afterLogin) {
		super(uri, params, afterLogin);
	}

	public static JalsariaApiCommand createCommand(String uri, boolean afterLogin, ApiParams params) {
		return new JalsariaApiCommand(uri, params, afterLogin);
	}

	@Override
	protected String getApiUri(String uri) {
		return "http://" + getHost() + Uri.parse(uri).getPath();
	}

	@Override
	protected ApiParams getApiParams(String uri) {
		ApiParams params = new ApiParams();
		Uri parsed = Uri.parse(uri);
		for (String name : parsed.getQueryParameterNames()) {
			params.addParam(name, parsed.getQueryParameter(name));
		}
		return params;
	}
}
