/*
 * Static SDK entry points that first configure the network layer and the settings singleton, then
 * issue API calls. init must run before the other methods: it sets host, cache manager, channel,
 * app key, app version and device id on ApiConfiguration, registers the secret with SDKApiCommand
 * and creates Config. Each query fills an ApiParams with its arguments and cache flag, runs an
 * SDKUriRequest for a fixed endpoint path or an SDKRawRequest for a caller-supplied URI through
 * executeSync, and decodes the returned bytes into an ApiResult with the matching type token.
 */
package com.jalsaria.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalsaria.network.api.ApiConfiguration;
import com.jalsaria.network.api.ApiParams;
import com.jalsaria.sdk.data.Ad;
import com.jalsaria.sdk.data.ApiResult;
import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.FilterData;
import com.jalsaria.sdk.data.ItemList;
import com.jalsaria.sdk.network.NetworkCacheManager;
import com.jalsaria.sdk.network.SDKApiCommand;
import com.jalsaria.sdk.network.SDKRawRequest;
import com.jalsaria.sdk.network.SDKUriRequest;
import com.jalsaria.util.DeviceUtil;
import com.jalsaria.util.IOUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdTypeToken;
import unnamed.CityListTypeToken;
import unnamed.ConfigTypeToken;
import unnamed.FilterDataListTypeToken;
import unnamed.ItemListTypeToken;
import unnamed.ItemListSearchTypeToken;
import unnamed.JsonObjectTypeToken;
import unnamed.ItemListPageTypeToken;

public class Api {
	
	public static void init(Context context, String channelId, String appKey, String appSecret) {
		// The host comes from the jalsaria.host system property and falls back to the built-in
		// default when that property is not set.
		String host = System.getProperty("jalsaria.host", "www.jalsaria.com");
		// The version and device id are read from the context at init time.
		ApiConfiguration.config(host, NetworkCacheManager.createInstance(context), channelId, appKey, getVersion(context), DeviceUtil.getDeviceUdid(context), null);
		SDKApiCommand.init("V1", appSecret, context);
		// Creating Config here means every init call replaces the settings singleton and its
		// context.
		Config.init(context);
	}
	
	/**
	 * 城市列表
	 * @param context
	 * @param cacheable
	 * @return
	 */
	public static ApiResult<ArrayList<City>> getCityAll(Context context, boolean cacheable, double lat, double lng) {
		ApiParams params = new ApiParams();
		params.addParam("lat", lat);
		params.addParam("lng", lng);
		params.useCache = cacheable;
		
		byte[] result = SDKUriRequest.createCommand("city.all/", true, params).executeSync(context);
		return IOUtil.json2Obj(result, new CityListTypeToken());
	}
	
	/**
	 * 全局配置
	 * @param context
	 * @param cacheable
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static ApiResult<com.jalsaria.sdk.data.Config> getConfig(Context context, boolean cacheable, double lat, double lng) {
		ApiParams params = new ApiParams();
		params.addParam("lat", lat);
		params.addParam("lng", lng);
		params.useCache = cacheable;
		
		byte[] result = SDKUriRequest.createCommand("Adunion.config/", true, params).executeSync(context);
		return IOUtil.json2Obj(result, new ConfigTypeToken());
	}
	
	/**
	 * 根分类列表
	 * @param context
	 * @param cacheable
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static ApiResult<ItemList> getRootItems(Context context, String channel, boolean cacheable, double lat, double lng) {
		ApiParams params = new ApiParams();
		// The channel argument is sent under the key city.
		params.addParam("city", channel);
		params.addParam("lat", lat);
		params.addParam("lng", lng);
		params.useCache = cacheable;
		
		byte[] result = SDKUriRequest.createCommand("Adunion.root/", true, params).executeSync(context);
		// Root items decode with ItemListPageTypeToken, unlike getItemList.
		return IOUtil.json2Obj(result, new ItemListPageTypeToken());
	}
	
	/**
	 * 分类列表
	 * @param context
	 * @param uri
	 * @param cacheable
	 * @param from
	 * @param size
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static ApiResult<ItemList> getItemList(Context context, String uri, boolean cacheable, int from, int size, double lat, double lng) {
		ApiParams params = new ApiParams();
		// Negative offsets are clamped to 0 and a non-positive page size falls back to 30, so
		// from=-5, size=0 sends from=0, size=30.
		params.addParam("from", from < 0 ? 0 : from);
		params.addParam("size", size <= 0 ? 30 : size);
		params.addParam("lat", lat);
		params.addParam("lng", lng);
		params.useCache = cacheable;
		
		byte[] result = SDKRawRequest.createCommand(uri, true, params).executeSync(context);
		return IOUtil.json2Obj(result, new ItemListTypeToken());
	}
	
	/**
	 * 分类列表
	 * @param context
	 * @param uri
	 * @param cacheable
	 * @param from
	 * @param size
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static ApiResult<ItemList> getItemList(Context context, String uri, ApiParams bodyParams, boolean cacheable, int from, int size, double lat, double lng) {
		ApiParams params = new ApiParams();
		params.addParam("from", from < 0 ? 0 : from);
		params.addParam("size", size <= 0 ? 30 : size);
		params.addParam("lat", lat);
		params.addParam("lng", lng);
		if (bodyParams != null) {
			// Caller body parameters are added after the paging and location values; this overload
			// decodes with ItemListSearchTypeToken rather than ItemListTypeToken.
			params.addAll(bodyParams.getParams());
		}
		params.useCache = cacheable;
		
		byte[] result = SDKRawRequest.createCommand(uri, true, params).executeSync(context);
		return IOUtil.json2Obj(result, new ItemListSearchTypeToken());
	}
	
	/**
	 * 信息详情
	 * @param context
	 * @param uri
	 * @return
	 */
	public static ApiResult<Ad> getAd(Context context, String uri) {
		// No parameters are passed, so this call sets no cache preference of its own.
		byte[] result = SDKRawRequest.createCommand(uri, true, null).executeSync(context);
		return IOUtil.json2Obj(result, new AdTypeToken());
	}
	
	/**
	 * 筛选标签
	 * @param context
	 * @param uri
	 * @param cacheable
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static ApiResult<List<FilterData>> getFilters(Context context, String uri, boolean cacheable, double lat, double lng) {
		ApiParams params = new ApiParams();
		params.addParam("lat", lat);
		params.addParam("lng", lng);
		params.useCache = cacheable;
		
		byte[] result = SDKRawRequest.createCommand(uri, true, params).executeSync(context);
		return IOUtil.json2Obj(result, new FilterDataListTypeToken());
	}
	
	/**
	 * 逆向地理编码
	 * @param context
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static ApiResult<JsonObject> getLocatedInfo(Context context, double lat, double lng) {
		ApiParams params = new ApiParams();
		// Reverse geocoding goes to Baidu's public geocoder endpoint rather than the SDK host,
		// with the location sent as "lat,lng" (31.2 and 121.5 give "31.2,121.5") and JSON output
		// requested; the reply is decoded as a generic JsonObject.
		params.addParam("ak", "YOUR_BAIDU_MAP_AK");
		params.addParam("location", lat + "," + lng);
		params.addParam("output", "json");
		
		byte[] result = SDKRawRequest.createCommand("http://api.map.baidu.com/geocoder/v2/", true, params).executeSync(context);
		return IOUtil.json2Obj(result, new JsonObjectTypeToken());
	}
	
	/**
	 * Returns the package's versionName, or "" when the package manager cannot find the app's own
	 * package.
	 */
	private static String getVersion(Context context) {
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
