/*
 * Launches SplashActivity and waits for its button and its promotion of a second app, the text and
 * then the icon. Pressing the button starts MainActivity and finishes the splash. A helper APK
 * download is requested only when the check box was ticked. Its URL is built from the
 * jalsaria.host system property.
 */
package com.jalsaria.yc.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.qmtes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

import stubserver.StubServerRunner;

import static com.jalsaria.sdk.Rig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubServerRunner.class)
public class SplashActivityTest {

	/**
	 * Builds and fully sets up a fresh SplashActivity, then polls until its button becomes
	 * visible.
	 */
	private static SplashActivity launch() throws InterruptedException {
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor("the button", () -> {
			System.gc(); // the icon's loader keeps only a weak hold on its target
			return a.mButton.getVisibility() == View.VISIBLE;
		});
		return a;
	}

	@Test
	public void showsThePromotedAppAndEnters() throws Exception {
		YCApplication app = YCApplication.getInstance();
		// The download shadow is taken before either launch, so its request count covers both
		// presses.
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		SplashActivity a = launch();
		assertEquals(View.VISIBLE, a.mOtherLayout.getVisibility());
		assertEquals("同时安装消息助手，新消息随时提醒", ((TextView) a.findViewById(R.id.splash_text)).getText().toString());
		waitFor("the icon", () -> {
			System.gc(); // the icon's loader keeps only a weak hold on its target
			return a.findViewById(R.id.splash_icon).getVisibility() == View.VISIBLE;
		});
		assertTrue(app.getConfig().getDownloadOther().isEnable());

		a.mButton.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		// The first press left the box unticked, so no request was made.
		assertEquals("no download without the box ticked", 0, downloads.getRequestCount());

		SplashActivity b = launch();
		b.mCheckBox.setChecked(true);
		b.mButton.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		// One request after the ticked press: the count went from 0 to 1.
		assertEquals(1, downloads.getRequestCount());
		// The request is found by the id the app keeps in getQueue.
		DownloadManager.Request r = downloads.getRequest(app.getQueue());
		assertEquals("http://" + System.getProperty("jalsaria.host") + "/download/helper.apk", shadowOf(r).getUri().toString());
		assertEquals("消息助手", shadowOf(r).getTitle());
	}
}
