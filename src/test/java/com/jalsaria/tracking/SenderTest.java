/*
 * Checks that tracking logs reach the stub server. Opening MainActivity after setting city and
 * location sends a listing page view carrying both. A log made while the server is stopped stays
 * stored, goes out once the server is back, and is received only once.
 */
package com.jalsaria.tracking;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import com.jalsaria.sdk.Rig;
import com.jalsaria.sdk.data.City;
import com.jalsaria.tracking.TrackConfig.TrackMobile.Key;
import com.jalsaria.tracking.TrackConfig.TrackMobile.PV;
import com.jalsaria.yc.activity.MainActivity;
import com.jalsaria.yc.base.YCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRunner;

@RunWith(StubServerRunner.class)
public class SenderTest {

	final Context ctx = RuntimeEnvironment.getApplication();

	/** Notifies the sender (as every request does) until the server has the log. */
	void sentUntilReceived(final String... parts) throws Exception {
		// Polls through Rig.waitFor, waking the sender each time, until some received log holds
		// every part.
		Rig.waitFor("log received", () -> {
			Sender.getInstance(ctx).notifySendMutex();
			return Rig.received(null, parts) > 0;
		});
	}

	@Test
	public void openingAListSendsItsPageViewWithCityAndGps() throws Exception {
		YCApplication app = YCApplication.getInstance();
		app.setCity(new City("北京", "beijing", "1"));
		Location location = new Location("network");
		location.setLatitude(39.9);
		// nanoTime varies the longitude in thousandths, e.g. a value ending in 437 gives 116.437,
		// so this run's log is unique.
		location.setLongitude(116.0 + (System.nanoTime() % 1000) / 1000.0);
		app.setLocation(location);
		// Built from the Location's own getters, so the numbers print exactly as the log prints
		// them.
		String gps = "\"gps_geo\":\"(" + location.getLatitude() + "," + location.getLongitude() + ")\"";
		// Only opening the activity is needed; the listing page view it logs is what the wait
		// looks for.
		Robolectric.buildActivity(MainActivity.class).setup();
		sentUntilReceived("\"pv\":\"listing\"", "\"city\":\"beijing\"", gps);
	}

	@Test
	public void logsStayStoredWhileTheServerIsDownAndGoOutOnceItIsBack() throws Exception {
		// A value unique to this run stands in for a location and is checked for directly.
		String gps = "\"gps_geo\":\"(" + System.nanoTime() + ")\"";
		StubServerRunner.server.stop();
		try {
			// substring(11, length - 1) strips the 11-character key prefix "gps_geo":" and the
			// final quote, leaving the bracketed number for append.
			Tracker.getInstance(ctx).pv(PV.LISTING).append(Key.CITY, "nanjing").append(Key.GPS_GEO, gps.substring(11, gps.length() - 1)).log(ctx);
			Sender.getInstance(ctx).notifySendMutex();
			// Gives the sender time to try, and fail, while the server is down.
			Thread.sleep(500);
		} finally {
			StubServerRunner.restart();
		}
		// Nothing arrived during the outage, so the later receipt must come from storage.
		assertEquals(0, Rig.received(null, gps));
		sentUntilReceived("\"pv\":\"listing\"", "\"city\":\"nanjing\"", gps);
		// what the server took is removed: a later notify does not send it again
		Sender.getInstance(ctx).notifySendMutex();
		Thread.sleep(300);
		// Still exactly one after another notify and pause: the log went out once.
		assertEquals(1, Rig.received(null, gps));
	}
}
