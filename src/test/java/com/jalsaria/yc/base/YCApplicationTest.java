/*
 * Checks what starting the app sets up. The application is the singleton, and CrashHandler is the
 * default handler. A MobclickAgent log line is written, the API host matches the jalsaria.host
 * property, and the channel is "local". The app is not WeiZhan, ChatKeepService is started, and
 * SplashActivity is its only launcher activity.
 */
package com.jalsaria.yc.base;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.jalsaria.network.api.ApiConfiguration;
import com.jalsaria.yc.activity.SplashActivity;
import com.jalsaria.yc.chat.ChatKeepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubserver.StubServerRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubServerRunner.class)
public class YCApplicationTest {

	@Test
	public void startSetsUpTheApp() {
		// Under the runner the test application is the YCApplication itself.
		YCApplication app = (YCApplication) RuntimeEnvironment.getApplication();
		assertEquals(app, YCApplication.getInstance());
		// by name: another sandbox's app may have installed its own copy of the class
		assertEquals(CrashHandler.class.getName(), Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
		// Looks for the exact message logged under that tag when startup turns duration tracking
		// off.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("openActivityDurationTrack false")));
		assertEquals(System.getProperty("jalsaria.host"), ApiConfiguration.getHost());
		assertEquals("local", app.getChannel());
		assertEquals(false, app.isWeiZhan());
		// Reads the first service start the shadow recorded.
		assertEquals(ChatKeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// setPackage limits the query to this app, so the count of launcher activities is its own.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
		assertEquals(1, launchers.size());
		assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);
	}
}
