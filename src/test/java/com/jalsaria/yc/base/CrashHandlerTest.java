/*
 * Hands CrashHandler two uncaught exceptions directly, as the VM would. It checks that the crash
 * file under external storage holds only the second, with its cause. It also checks that exactly
 * one log entry carrying the second crash was written under the MobclickAgent tag.
 */
package com.jalsaria.yc.base;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void writesAndReportsTheLastCrash() throws Exception {
		// as the VM hands a worker thread's uncaught exception to the handler the app installed
		CrashHandler handler = CrashHandler.getInstance(RuntimeEnvironment.getApplication());
		Thread worker = new Thread("worker");
		handler.uncaughtException(worker, new IllegalStateException("first crash"));
		// The second write replaces the first, so "first crash" must be gone from the file.
		handler.uncaughtException(worker, new IllegalStateException("second crash", new IOException("disk full")));
		String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "yuchang/last_crash.txt").toPath()));
		assertTrue(log, log.startsWith("java.lang.IllegalStateException: second crash"));
		assertTrue(log, log.contains("Caused by: java.io.IOException: disk full") && !log.contains("first crash"));
		// Counts only entries whose throwable is the second crash, so 1 means it was reported
		// exactly once.
		long reports = ShadowLog.getLogsForTag("MobclickAgent").stream()
				.filter(l -> l.throwable != null && "second crash".equals(l.throwable.getMessage())).count();
		assertEquals(1, reports);
	}
}
