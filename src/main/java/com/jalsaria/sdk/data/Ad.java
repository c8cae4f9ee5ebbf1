package com.jalsaria.sdk.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalsaria.tracking.TrackConfig.TrackMobile.Key;
import com.jalsaria.tracking.TrackConfig.TrackMobile.PV;
import com.jalsaria.tracking.Tracker;
import com.jalsaria.yc.provider.LocalItemUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ad's details; userId is the poster, the peer of a chat about the ad.
 */
public class Ad implements Serializable {

	private String id;
	private String title;
	private ArrayList<String> images;
	private String content;
	private String phone;
	private String userId;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public String getContent() {
		return content;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Opens the dialer with the ad's phone, keeps the ad in the phone history (which also writes
	 * the phone record) and logs the call.
	 */
	public void call(Activity activity, String city) {
		// ACTION_DIAL only fills in the number, and the user still has to place the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		LocalItemUtil.getInstance().saveHistoryToLocate(activity, this);
		// city is taken from the caller, not from the ad, and is only used in the log.
		Tracker.getInstance(activity).pv(PV.VIEWAD).append(Key.CITY, city).append(Key.ADID, id).log(activity);
	}
}
