/*
 * Checks Config under Robolectric, without the stub server. The recently-viewed list and the
 * chosen city are written to settings and read back after Config.init. startDownload enqueues a
 * DownloadManager request, whose URI and title the shadow manager records under Config's queue id.
 */
package com.jalsaria.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import com.jalsaria.sdk.data.City;
import com.jalsaria.sdk.data.Item;
import com.jalsaria.util.IOUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Builds an Item from JSON with only dataSourceUrl set, the one field compared here.
	 */
	static Item item(String url) {
		return IOUtil.json2Obj("{\"dataSourceUrl\":\"" + url + "\"}", Item.class);
	}

	/**
	 * Space-joined URLs with the last space trimmed, e.g. "a c d".
	 */
	static String urls(Config config) {
		StringBuilder b = new StringBuilder();
		for (Item i : config.getRecentlyViewed()) b.append(i.getDataSourceUrl()).append(' ');
		return b.toString().trim();
	}

	@Test
	public void recentlyViewedKeepsTheLastThreeWithoutRepeats() {
		Config config = Config.getInstance();
		// Trace: a, b; the repeated a moves to the end (b a); then b a c; d pushes out the oldest,
		// b, leaving a c d.
		for (String url : new String[] { "a", "b", "a", "c", "d" }) config.addRecentlyViewed(item(url));
		assertEquals("a c d", urls(config));
		// kept in the settings: a new start reads them back
		Config.init(ctx);
		assertEquals("a c d", urls(Config.getInstance()));
	}

	@Test
	public void settingsAreKeptAndADownloadIsEnqueued() {
		Config.getInstance().setCity(new City("南京", "nanjing", "31"));
		// After init the stored city is still nanjing, so this null did not replace it in the
		// settings.
		Config.getInstance().setCity(null);
		Config.init(ctx);
		assertEquals("nanjing", Config.getInstance().getCity().getEnglishName());

		Config.getInstance().startDownload("helper", "http://localhost/download/helper.apk");
		// getQueue gives the id under which the shadow manager recorded the request.
		DownloadManager.Request request = shadowOf((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE))
				.getRequest(Config.getInstance().getQueue());
		assertEquals("http://localhost/download/helper.apk", shadowOf(request).getUri().toString());
		assertEquals("helper", shadowOf(request).getTitle());
	}
}
