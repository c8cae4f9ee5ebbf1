package com.jalsaria.sdk.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheWriteLoop;

/**
 * Answers kept by request URL (with its query) in shared preferences; writes are queued in
 * storeList and done by a CacheWriteLoop thread.
 */
public class NetworkCacheManager {

	/**
	 * Use only while holding its monitor. put notifies it after each add.
	 */
	public final List<Pair<String, String>> storeList = new ArrayList<Pair<String, String>>();

	private final SharedPreferences prefs;

	private NetworkCacheManager(Context context) {
		prefs = context.getSharedPreferences("network_cache", Context.MODE_PRIVATE);
	}

	public static NetworkCacheManager createInstance(Context context) {
		NetworkCacheManager manager = new NetworkCacheManager(context);
		// A daemon thread, so queued writes do not keep the process alive and can be lost at exit.
		Thread writer = new Thread(new CacheWriteLoop(manager), "CacheWriteLoop");
		writer.setDaemon(true);
		writer.start();
		return manager;
	}

	public static void store(NetworkCacheManager manager, String key, String value) {
		// commit blocks until the value is written, so this call is slow.
		manager.prefs.edit().putString(key, value).commit();
	}

	/** Queues the answer for the writer thread. */
	public void put(String key, String value) {
		synchronized (storeList) {
			storeList.add(new Pair<String, String>(key, value));
			storeList.notify();
		}
	}

	/** The cached answer, a queued one first; null when there is none. */
	public String get(String key) {
		synchronized (storeList) {
			// Searched newest first, so the latest queued answer for a key beats older ones and
			// the stored copy.
			for (int i = storeList.size() - 1; i >= 0; i--) {
				if (key.equals(storeList.get(i).first)) {
					return storeList.get(i).second;
				}
			}
		}
		return prefs.getString(key, null);
	}
}
