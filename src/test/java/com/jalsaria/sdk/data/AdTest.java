/*
 * Opens MainActivity on an ad passed as the "main_ad" extra and clicks its call button. The first
 * test checks the dial intent, the phone history StoreManager saves, the "PhoneHistory"
 * subscription record and the tracking log the stub server receives. The second test sets no city
 * and checks only that dialing still happens.
 */
package com.jalsaria.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.jalsaria.sdk.Api;
import com.jalsaria.sdk.Rig;
import com.jalsaria.util.StoreManager;
import com.jalsaria.yc.activity.MainActivity;
import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.provider.SubscriptionDatabaseOpenHelper;
import com.jalsaria.yc.provider.SubscriptionUtil;
import com.jalsaria.yc.qmtes.R;
import com.jalsaria.tracking.Sender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServerRunner;

@RunWith(StubServerRunner.class)
public class AdTest {

	@Test
	public void callButtonDialsKeepsTheHistoryAndRecordAndLogsIt() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Sets the city so that the call's log carries "beijing", which the log parts below look
		// for.
		YCApplication.getInstance().setCity(new City("北京", "beijing", "1"));
		Ad ad = Api.getAd(ctx, "http://www.jalsaria.com/ad/beijing-zufang-2").getResult();
		SubscriptionDatabaseOpenHelper records = SubscriptionDatabaseOpenHelper.getInstance(ctx);
		// The record is deleted first, so finding its title after the click proves the click
		// created it.
		records.deleteSubscriptionForced(Arrays.asList(SubscriptionUtil.constructEmptyItem("PhoneHistory")));
		assertNull(records.findSubscriptionByHash("PhoneHistory"));
		// the call's own log: the ad's page view without the screen's location key
		final String[] log = { "\"adId\":\"" + ad.getId() + "\"", "\"city\":\"beijing\"" };
		// The count before the click, because earlier runs may have sent the same ad and city; the
		// wait below asks for more than this. Logs containing gps_geo are excluded.
		final int before = Rig.received("gps_geo", log);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_ad", ad)).setup().get();
		activity.findViewById(R.id.ad_call).performClick();

		// The intent that the click started.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + ad.getPhone(), dial.getDataString());
		// The clicked ad must head the stored history.
		ArrayList<Ad> history = (ArrayList<Ad>) StoreManager.loadData(activity, StoreManager.SAVETYPE.SERIALIZABLE, StoreManager.FILETYPE.PHONE_HISTORY_LOCATE);
		assertEquals(ad.getId(), history.get(0).getId());
		assertEquals("联系记录", records.findSubscriptionByHash("PhoneHistory").getTitle());
		// Each poll wakes the sender with notifySendMutex, so queued logs go out while the test
		// waits.
		Rig.waitFor("call logged", () -> {
			Sender.getInstance(ctx).notifySendMutex();
			return Rig.received("gps_geo", log) > before;
		});
	}

	@Test
	public void callDialsBeforeAnyCity() throws Exception {
		Ad ad = Api.getAd(RuntimeEnvironment.getApplication(), "http://www.jalsaria.com/ad/beijing-zufang-2").getResult();
		// No city is set in this test before the click.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_ad", ad)).setup().get();
		activity.findViewById(R.id.ad_call).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
