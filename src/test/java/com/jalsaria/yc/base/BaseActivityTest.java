/*
 * Checks how BaseActivity picks and keeps network location fixes. On setup it stores the last
 * known network fix and registers one update listener, which it removes after one update. An older
 * fix is dropped even if more accurate, and a newer, more accurate one is stored. A second test
 * walks isBetterLocation through its rules on age, accuracy and provider, with fixed times and
 * accuracies.
 */
package com.jalsaria.yc.base;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static android.location.LocationManager.NETWORK_PROVIDER;
import static android.os.Looper.getMainLooper;
import static com.jalsaria.sdk.Rig.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * One minute in milliseconds; the age gaps below are counted in it.
	 */
	private static final long MIN = 60 * 1000;
	/**
	 * A fixed base time, so every fix's age is an exact offset from it.
	 */
	private static final long T = 1700000000000L;

	private static Location fix(String provider, long time, float accuracy, double lat) {
		Location l = new Location(provider);
		l.setTime(time);
		l.setAccuracy(accuracy);
		l.setLatitude(lat);
		return l;
	}

	/** The fix as a new start reads it: from storage. */
	private static Location stored(YCApplication app) throws Exception {
		// Clearing the cached field makes getLocation read the persisted fix, so each check sees
		// what was stored, not what is in memory.
		field(YCApplication.class, "location").set(app, null);
		return app.getLocation();
	}

	@Test
	public void keepsTheBestNetworkFix() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager slm = shadowOf(lm);
		slm.setProviderEnabled(NETWORK_PROVIDER, true);
		slm.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, T, 100, 1));
		Robolectric.buildActivity(BaseActivity.class).setup();
		YCApplication app = YCApplication.getInstance();
		assertEquals(1, stored(app).getLatitude(), 0);
		assertEquals(1, slm.getLocationUpdateListeners(NETWORK_PROVIDER).size());
		LocationListener updater = slm.getLocationUpdateListeners(NETWORK_PROVIDER).get(0);

		// Three minutes older, though accurate to 10 against 100, so the stored latitude stays 1.
		slm.simulateLocation(fix(NETWORK_PROVIDER, T - 3 * MIN, 10, 2));
		shadowOf(getMainLooper()).idle();
		assertEquals("an older fix is dropped", 1, stored(app).getLatitude(), 0);
		assertEquals("one fix, then no more updates", 0, slm.getLocationUpdateListeners(NETWORK_PROVIDER).size());

		// Calling the listener's onProviderEnabled starts updates again, so the next simulated fix
		// is delivered.
		updater.onProviderEnabled(NETWORK_PROVIDER);
		slm.simulateLocation(fix(NETWORK_PROVIDER, T + MIN, 50, 3));
		shadowOf(getMainLooper()).idle();
		assertEquals("a newer, more accurate fix is kept", 3, stored(app).getLatitude(), 0);
		assertEquals(0, slm.getLocationUpdateListeners(NETWORK_PROVIDER).size());
	}

	@Test
	public void isBetterLocation() {
		BaseActivity a = Robolectric.buildActivity(BaseActivity.class).get();
		String n = NETWORK_PROVIDER, g = LocationManager.GPS_PROVIDER;
		Location cur = fix(n, T, 100, 0);
		assertEquals("anything beats nothing", true, a.isBetterLocation(cur, null));
		// A gap of three minutes decides on age alone: 5000 against 100 still wins when newer, and
		// 1 against 100 still loses when older.
		assertEquals("much newer, however inaccurate", true, a.isBetterLocation(fix(n, T + 3 * MIN, 5000, 0), cur));
		assertEquals("much older, however accurate", false, a.isBetterLocation(fix(n, T - 3 * MIN, 1, 0), cur));
		// One minute older but accurate to 50 against 100 is accepted.
		assertEquals("older but more accurate", true, a.isBetterLocation(fix(g, T - MIN, 50, 0), cur));
		assertEquals("newer, as accurate", true, a.isBetterLocation(fix(g, T + 1000, 100, 0), cur));
		assertEquals("older, as accurate", false, a.isBetterLocation(fix(n, T - 1000, 100, 0), cur));
		// 250 against 100 from a newer fix passes only when both come from the same provider.
		assertEquals("newer, a bit less accurate, same provider", true, a.isBetterLocation(fix(n, T + 1000, 250, 0), cur));
		assertEquals("newer, a bit less accurate, other provider", false, a.isBetterLocation(fix(g, T + 1000, 250, 0), cur));
		// 400 against 100 is rejected even from a newer fix of the same provider.
		assertEquals("newer, far less accurate", false, a.isBetterLocation(fix(n, T + 1000, 400, 0), cur));
		// Two null providers match, so 250 against 100 is accepted as in the same-provider case.
		assertEquals("no providers count as the same", true, a.isBetterLocation(fix(null, T + 1000, 250, 0), fix(null, T, 100, 0)));
	}
}
