/*
 * Uploads stored tracking logs on one daemon thread. notifySendMutex sets pending and wakes run,
 * which clears the flag and calls send. send gathers the log files into one JSON array while
 * holding the Tracker lock and posts it. It clears those files only when the server answers 200
 * with error 0.
 */
package com.jalsaria.tracking;

import android.content.Context;

import com.jalsaria.network.api.ApiConfiguration;
import com.jalsaria.network.impl.HttpNetworkConnector;
import com.jalsaria.network.impl.ZippedPostRequest;
import com.jalsaria.util.IOUtil;
import com.jalsaria.util.StoreManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the logs Tracker stored, on its own thread each time notifySendMutex is called; the
 * files of the logs the server accepted are removed, the others stay for a later notify.
 */
public class Sender implements Runnable {

	private static final String TRACK_PATH = "/api/v2/Adunion.track/";

	private static Sender instance;

	private final Context context;
	private final Object sendMutex = new Object();
	/**
	 * Set under sendMutex, so a notify that comes during a send is not lost; several such notifies
	 * lead to one further send.
	 */
	private boolean pending;

	private Sender(Context context) {
		this.context = context.getApplicationContext();
		Thread thread = new Thread(this, "Sender");
		thread.setDaemon(true);
		thread.start();
	}

	public static synchronized Sender getInstance(Context context) {
		if (instance == null) {
			instance = new Sender(context);
		}
		return instance;
	}

	public void notifySendMutex() {
		synchronized (sendMutex) {
			pending = true;
			sendMutex.notify();
		}
	}

	@Override
	public void run() {
		while (true) {
			synchronized (sendMutex) {
				while (!pending) {
					try {
						sendMutex.wait();
					} catch (InterruptedException e) {
						// Interrupting the thread ends it for good.
						return;
					}
				}
				pending = false;
			}
			send();
		}
	}

	private void send() {
		JSONArray logs = new JSONArray();
		List<File> sent = new ArrayList<File>();
		// Tracker writes under its own lock, so no half-written file is read.
		synchronized (Tracker.getInstance(context)) {
			File[] files = new File(context.getFilesDir(), StoreManager.SENDER_DIR).listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				byte[] data = IOUtil.loadData(file.getPath());
				// Unreadable files and files with the wrong suffix are skipped; content that is
				// not a JSON object is left out of sent, so this send does not clear that file.
				if (data == null || !file.getName().endsWith(StoreManager.SENDER_FILE_SUFFIX)) {
					continue;
				}
				try {
					logs.put(new JSONObject(new String(data)));
					sent.add(file);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (sent.isEmpty()) {
			return;
		}

		// The upload runs after the Tracker lock is released, so Tracker can keep writing
		// meanwhile.
		Map<String, String> params = new HashMap<String, String>();
		params.put("logs", logs.toString());
		ZippedPostRequest request = new ZippedPostRequest("http://" + ApiConfiguration.getHost() + TRACK_PATH, params, null);
		Object accepted = new HttpNetworkConnector().sendHttpRequestSync(context, request, new HttpNetworkConnector.IResponseHandler() {
			@Override
			public Object handleResponse(int status, byte[] data) {
				try {
					// Accepted only for status 200 with a JSON error of 0; a missing error field
					// reads as -1, and status -1 fails the first test before any parsing.
					return status == HttpURLConnection.HTTP_OK && new JSONObject(new String(data)).optInt("error", -1) == 0;
				} catch (JSONException e) {
					return false;
				}
			}
		});
		// Anything but TRUE, whether a refusal or a null from the connector, leaves the files for
		// the next notify.
		if (Boolean.TRUE.equals(accepted)) {
			for (File file : sent) {
				IOUtil.clearFile(file.getPath());
			}
		}
	}
}
