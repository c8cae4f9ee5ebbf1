/*
 * Sends asynchronous GET and POST requests to a geocoder v2 endpoint through one shared
 * AsyncHttpClient, adding the access key and output=json to the caller's params before each
 * request.
 */
package com.jalsaria.yc.baidu;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class BaiduGeoCoder {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        params.add("ak", "YOUR_BAIDU_AK");
        params.add("output", "json");
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        params.add("ak", "YOUR_BAIDU_AK");
        params.add("output", "json");
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // The host can be overridden with the baidu.host system property; a null or empty
        // relativeUrl yields the bare base path ending in /geocoder/v2/.
        return "http://" + System.getProperty("baidu.host", "api.map.baidu.com") + "/geocoder/v2/" + (TextUtils.isEmpty(relativeUrl) ? "" : relativeUrl);
    }
}
