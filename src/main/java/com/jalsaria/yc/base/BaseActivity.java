package com.jalsaria.yc.base;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.umeng.analytics.MobclickAgent;

import unnamed.LocationUpdater;

/**
 * Base for app activities. It seeds and tracks the network location, pairs analytics resume and
 * pause, and pops the fragment back stack before leaving the activity.
 */
public class BaseActivity extends ActionBarActivity {

	/**
	 * 1000 * 60 * 2 = 120000 ms.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// Store the last known fix right away, so a location exists before the first update.
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) YCApplication.getInstance().setLocation(location);
		// A minTime and minDistance of 0 ask for every update. This registration is made on every
		// activity creation, seeded with the last fix, which may be null.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new LocationUpdater(this, location, locationManager));
	}

	@Override 
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onSupportNavigateUp() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
			return true;
		} else {
			return super.onSupportNavigateUp();
		}
	}

	@Override
	public Intent getSupportParentActivityIntent() {
		// With an empty back stack, Up closes this activity. Returning null means no parent intent
		// is used.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finish();
			return null;
		}
		else {
			return super.getSupportParentActivityIntent();
		}
	}

	@Override
	public void onBackPressed() {
		// With nothing to pop, Back just finishes.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finish();
		}
		else {
			super.onBackPressed();
		}
	}

	/** 
	 * Determines whether one Location reading is better than the current Location fix
	 * @param location  The new Location that you want to evaluate
	 * @param currentBestLocation  The current Location fix, to which you want to compare the new one
	 */
	public final boolean isBetterLocation(Location location, Location currentBestLocation) {
		// A new location is always better than no location
		boolean ret = true;
		// The new location must be non-null. Only the current best may be null.
		if (currentBestLocation != null) {
			// Check whether the new location fix is newer or older
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
			boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
			boolean isNewer = timeDelta > 0;

			// If it's been more than two minutes since the current location, use the new location
			// because the user has likely moved
			if (isSignificantlyNewer) {
				ret = true;
			}
			// If the new location is more than two minutes older, it must be worse
			else if (isSignificantlyOlder) {
				ret = false;
			}
			else {
				// Check whether the new location fix is more or less accurate
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				// For example, 250 m worse than the current fix counts as significantly less
				// accurate.
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;

				// Check if the old and new location are from the same provider
				boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

				// Determine location quality using a combination of timeliness and accuracy
				if (isMoreAccurate) {
					ret = true;
				} else if (isNewer && !isLessAccurate) {
					ret = true;
				} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					ret = true;
				}
				else {
					ret = false;
				}
			}
		}
		return ret;
	}

	/** Checks whether two providers are the same */
	private boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
}
