package com.jalsaria.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.TrackEndpoints;

/** Waiting for background work, private fields, and the tracking logs the server stand-in received. */
public class Rig {

	/** Lets background work and the main looper run until the condition holds (at most 10 s). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Each round sleeps 50 ms so background threads can run, then runs 50 ms of main-looper
		// time so their posted results are delivered. A condition already true returns at once.
		// 200 rounds of 50 ms is the 10 s limit.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/** A declared field of c, private or not, opened for get and set. */
	public static Field field(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** How many received logs contain all the parts and none of the left-out one (may be null). */
	public static int received(String leftOut, String... parts) {
		List<Object> logs;
		synchronized (TrackEndpoints.RECEIVED) {
			// Copied under the list's own lock so the server can keep adding logs while the copy
			// is scanned.
			logs = new ArrayList<Object>(TrackEndpoints.RECEIVED);
		}
		int n = 0;
		for (Object log : logs) {
			// A log counts only when every part matches. With no parts, every log without leftOut
			// counts.
			boolean all = leftOut == null || !log.toString().contains(leftOut);
			for (String part : parts) all &= log.toString().contains(part);
			if (all) n++;
		}
		return n;
	}
}
