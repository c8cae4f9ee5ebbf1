/*
 * Fluent builder of string key/value pairs for a tracking event, written straight into the map
 * given by the caller, queued with the Tracker by log and turned into JSON by toJsonObj.
 */
package com.jalsaria.tracking;

import android.content.Context;

import com.jalsaria.tracking.TrackConfig.TrackMobile.Key;
import com.jalsaria.tracking.TrackConfig.TrackMobile.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class LogData {
	private HashMap<String, String> map = null;

	/**
	 * The map is stored as given, so the caller's map receives every later append.
	 */
	public LogData(HashMap<String, String> map) {
		this.map = map;
	}

	public HashMap<String, String> getMap() {
		return map;
	}

	public LogData append(Key key, Value value) {
		map.put(key.getName(), value.getValue());
		return this;
	}

	public LogData append(Key key, int value) {
		map.put(key.getName(), String.valueOf(value));
		return this;
	}

	public LogData append(Key key, boolean value) {
		// Booleans are stored as "1" or "0".
		map.put(key.getName(), value ? "1" : "0");
		return this;
	}

	public LogData append(Key key, long value) {
		map.put(key.getName(), String.valueOf(value));
		return this;
	}

	public LogData append(Key key, String value) {
		// A null string is skipped and leaves any earlier value for that key.
		if (value != null) {
			map.put(key.getName(), value);
		}
		return this;
	}

	public LogData append(Key key, float value) {
		String v = null;
		// Whole values drop the decimal part, so 3.0f gives "3" and 2.5f gives "2.5"; 3e9f exceeds
		// int range, the cast saturates, and it is written as "3.0E9".
		if (value == (int) value) {
			v = "" + (int) value;
		} else {
			v = String.valueOf(value);
		}
		map.put(key.getName(), v);
		return this;
	}

	public LogData append(Key key, double value) {
		String v = null;
		if (value == (int) value) {
			v = "" + (int) value;
		} else {
			v = String.valueOf(value);
		}
		map.put(key.getName(), v);
		return this;
	}

	public LogData append(Map<String, String> attrs) {
		// Entries already present under the same keys are overwritten.
		map.putAll(attrs);
		return this;
	}

	public void log(Context context) {
		Tracker.getInstance(context).addLog(this);
	}

	public JSONObject toJsonObj() {
		JSONObject jsonObj = new JSONObject();
		try {
			for (Entry<String, String> entry : map.entrySet()) {
				jsonObj.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			// On a JSON error the entries copied so far are still returned.
			e.printStackTrace();
		}
		return jsonObj;
	}
}
