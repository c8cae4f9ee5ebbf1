package com.jalsaria.tracking;

import android.content.Context;

import com.jalsaria.tracking.TrackConfig.TrackMobile.Key;
import com.jalsaria.tracking.TrackConfig.TrackMobile.PV;
import com.jalsaria.util.IOUtil;
import com.jalsaria.util.StoreManager;

import java.util.HashMap;

/**
 * Makes page-view logs and stores them: one file per log under StoreManager.SENDER_DIR for
 * Sender to upload, the last log, and a running record on external storage.
 */
public class Tracker {

	private static Tracker instance;

	private final Context context;
	/**
	 * Restarts at 0 in each process. It keeps file names distinct within one millisecond, e.g.
	 * 123_4 and then 123_5.
	 */
	private int seq;

	private Tracker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized Tracker getInstance(Context context) {
		if (instance == null) {
			instance = new Tracker(context);
		}
		return instance;
	}

	/** A log of the page view, stamped with the time in seconds. */
	public LogData pv(PV pv) {
		return new LogData(new HashMap<String, String>()).append(Key.PAGE, pv)
				.append(Key.TIME, System.currentTimeMillis() / 1000);
	}

	/**
	 * Synchronized on the Tracker, the lock Sender holds while reading files.
	 */
	public synchronized void addLog(LogData log) {
		String json = log.toJsonObj().toString();
		IOUtil.saveDataToFile(context, StoreManager.SENDER_DIR,
				System.currentTimeMillis() + "_" + (seq++) + StoreManager.SENDER_FILE_SUFFIX, json);
		StoreManager.saveData(context, StoreManager.SAVETYPE.LOCATE, StoreManager.FILETYPE.LASTLOG, log.getMap());
		StoreManager.saveData(context, StoreManager.SAVETYPE.SDCARD, StoreManager.FILETYPE.TRACKLOG, json + "\n", null, true);
	}
}
