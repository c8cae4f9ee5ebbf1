/*
 * Base for SDK API calls, whose version, bundle and context are held in static fields shared by
 * every command. init must run before any command is built, since the constructor and the request
 * headers read those fields.
 */
package com.jalsaria.sdk.network;

import android.content.Context;

import com.jalsaria.network.api.ApiParams;
import com.jalsaria.network.api.BaseApiCommand;
import com.jalsaria.tracking.Sender;
import com.jalsaria.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class SDKApiCommand extends BaseApiCommand {
	
	private static String appVersion;
	private static String appBundle;
	private static Context appContext;
	
	public static void init(String appVersion, String appBundle, Context context) {
		SDKApiCommand.appVersion = appVersion;
		SDKApiCommand.appBundle = appBundle;
		SDKApiCommand.appContext = context;
	}

	protected SDKApiCommand(String uri, ApiParams params, boolean afterLogin) {
		super(uri, params, afterLogin);
		
		// Building any command signals the tracking sender through its mutex, using the context
		// stored by init.
		Sender.getInstance(appContext).notifySendMutex();
	}

	@Override
	protected Map<String, String> customHeader(Context context) {
		 // The device id comes from the context passed in, while version and bundle come from
		 // init; all three are sent on every request.
		 Map<String, String> headers = new HashMap<String, String>();
		 headers.put("ADUNION-UDID", DeviceUtil.getDeviceUdid(context));
		 headers.put("ADUNION-VERSION", appVersion);
		 headers.put("ADUNION-BUNDLE", appBundle);
		 return headers;
	}
}
