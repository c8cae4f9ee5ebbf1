/*
 * Starts a download through YCApplication, then broadcasts the completion for its id twice. After
 * a failed status nothing is started. After a successful status, a view intent for the APK starts,
 * with the package-archive type and a file in the public Downloads directory.
 */
package com.jalsaria.yc.base;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

	@Test
	public void offersToInstallTheFinishedDownload() {
		YCApplication app = YCApplication.getInstance();
		app.startDownload("helper", "http://localhost/download/helper.apk");
		// The request is found by the id the app stored for this download in getQueue.
		DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(app.getQueue());
		// The same intent serves both broadcasts; only the request's status changes between them.
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, app.getQueue());
		ShadowApplication shadowApp = shadowOf(app);

		shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
		app.sendBroadcast(done);
		// Idling the main looper lets the receiver run before the started activity is read.
		shadowOf(getMainLooper()).idle();
		assertNull("nothing to install after a failed download", shadowApp.getNextStartedActivity());

		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(done);
		shadowOf(getMainLooper()).idle();
		Intent install = shadowApp.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Both sides are compared as Files, so only the path decides.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "helper.apk"), new File(install.getData().getPath()));
	}
}
