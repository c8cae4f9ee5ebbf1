package com.jalsaria.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.TrackEndpoints;

/** Waiting for background work, and the tracking logs the server stand-in received. */
public class Rig {

	/** Lets background work and the main looper run until the condition holds (at most 10 s). */
	public static void until(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(what, condition.call());
	}

	/** How many received logs contain all the parts and none of the left-out one (may be null). */
	public static int received(String leftOut, String... parts) {
		List<Object> logs;
		synchronized (TrackEndpoints.RECEIVED) {
			logs = new ArrayList<Object>(TrackEndpoints.RECEIVED);
		}
		int n = 0;
		for (Object log : logs) {
			boolean all = leftOut == null || !log.toString().contains(leftOut);
			for (String part : parts) all &= log.toString().contains(part);
			if (all) n++;
		}
		return n;
	}
}
