package com.jalsaria.network.api;

import com.jalsaria.sdk.network.SDKRawRequest;

/**
 * Command for a URL the server's data hands out: its path on the configured host, its query as
 * parameters.
 */
public class JalsariaApiCommand extends SDKRawRequest {

	protected JalsariaApiCommand(String uri, ApiParams params, boolean afterLogin) {
		super(uri, params, afterLogin);
	}

	/**
	 * The argument order differs from the constructor's: params comes last here.
	 */
	public static JalsariaApiCommand createCommand(String uri, boolean afterLogin, ApiParams params) {
		return new JalsariaApiCommand(uri, params, afterLogin);
	}
}
