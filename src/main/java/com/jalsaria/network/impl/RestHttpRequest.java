/*
 * Turns a flat string map plus a map of nested string maps into a JSON body for non-GET calls, and
 * into a sorted, URL-encoded query string through getFormatParams. isGetRequest, supplied by
 * subclasses, decides whether getRawPostData builds a body at all; GET requests get "".
 */
package com.jalsaria.network.impl;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseHttpRequest;

public abstract class RestHttpRequest extends BaseHttpRequest {
	
	public static final String DEFAULT_CHARSET = "UTF-8"; 
	
	protected Map<String, String> parameters;
	protected Map<String, Map<String, String>> aryParams;
	protected String charset;
	
	protected RestHttpRequest(String partialUrl, Map<String, String> parameters) {
		this(partialUrl, parameters, DEFAULT_CHARSET);
	}
	
	protected RestHttpRequest(String partialUrl, Map<String, String> parameters, Map<String, Map<String, String>> aryParams) {
		this(partialUrl, parameters, DEFAULT_CHARSET);
		this.aryParams = aryParams;
	}
	
	protected RestHttpRequest(String partialUrl, Map<String, String> parameters, String charset) {
		super(partialUrl);
		this.parameters = parameters;
		this.charset = charset;
	}
	
	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}
	
	@Override
	public String getRawPostData() {
		String ret = "";
		JSONObject json = null;
		if (!isGetRequest()) {
			json = new JSONObject();
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				boolean isJsonArray = false;
				boolean isJsonObj = false;
				// A value framed by [ ] or { } is kept as a nested array or object only if it
				// parses; for example "[1,2]" becomes a JSON array, while "[1,2" fails, is logged
				// and is stored as the plain string.
				if (entry.getValue().startsWith("[") && entry.getValue().endsWith("]")) {
					try {
						JSONArray jsonArray = new JSONArray(entry.getValue());
						isJsonArray = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (entry.getValue().startsWith("{") && entry.getValue().endsWith("}")) {
					try {
						JSONObject jsonObj = new JSONObject(entry.getValue());
						isJsonObj = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				try {
					if (isJsonObj) {
						json.put(entry.getKey(), new JSONObject(entry.getValue()));
					} else if (isJsonArray) {
						json.put(entry.getKey(), new JSONArray(entry.getValue()));
					} else {
						json.put(entry.getKey(), entry.getValue());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Each inner map becomes a nested JSON object; these puts run after the flat
			// parameters, so a key present in both ends up holding the nested object.
			if (aryParams != null) {
				for (Map.Entry<String, Map<String, String>> entry : aryParams.entrySet()) {
					try {
						json.put(entry.getKey(), new JSONObject(entry.getValue()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			ret = json.toString();
		}
		return ret;
	}
	
	/**
	 * Builds key=value pairs in sorted key order, skipping pairs whose key or value is null or
	 * empty, and puts & before every pair but the first; {b=2, a=x y, c=} yields a=x+y&b=2.
	 * Returns null for a null or empty map, but "" when every pair is skipped.
	 */
	protected String getFormatParams() {
		Map<String, String> parameters = this.parameters;
		if (parameters != null && !parameters.isEmpty()) {
			boolean first = false;
			StringBuilder builder =new StringBuilder();
			List<String> keys = new ArrayList<String>(parameters.keySet());
			Collections.sort(keys);
			for (String key : keys) {
				String value = parameters.get(key);
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
					if (first) {
						builder.append("&");
					} else {
						first = true;
					}
					String encodeKey = "";
					String encodeValue = "";
					try {
						encodeKey = URLEncoder.encode(key);
						encodeValue = URLEncoder.encode(value);
					} catch (Throwable e) {
					}
					builder.append(encodeKey).append("=").append(encodeValue);
				}
			}
			return builder.toString();
		} else {
			return null;
		}
	}
	
	/**
	 * Replaces a fixed set of characters with percent escapes in the order shown; + becomes %20
	 * like a space, so "a b+c:d" turns into "a%20b%20c%3Ad". Other characters, % included, pass
	 * through unchanged.
	 */
	public static String urlEncode(String s) 
	  {
		s = s.replaceAll(":", "%3A");
		s = s.replaceAll(" ", "%20");
		s = s.replaceAll("\\(", "%28");
		s = s.replaceAll("\\)", "%29");
		s = s.replaceAll("/", "%2F");
		s = s.replaceAll("\\+", "%20");
		s = s.replaceAll("\\*", "%2A");
		s = s.replaceAll("\\,", "%2C");
	    return s;
	  }
}
